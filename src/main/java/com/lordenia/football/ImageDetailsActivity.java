/*
 * Full-screen pager over the image URLs passed in the imageUrls extra, starting at imagePosition,
 * with a page label of the form current/total. Each page is a new NetImageView made on demand and
 * dropped when the pager destroys it. Tapping any image closes the screen.
 */
package com.lordenia.football;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.ui.NetImageView;

import java.util.ArrayList;

/**
 * 查看大图 (extras imageUrls, imagePosition)
 */
public class ImageDetailsActivity extends BaseActivity {
	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_details);
		// The list must be present, because getCount and page both read its size.
		urls = getIntent().getStringArrayListExtra("imageUrls");
		ViewPager vp = (ViewPager) findViewById(R.id.view_pager);
		vp.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View v, Object o) {
				return v == o;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				NetImageView iv = new NetImageView(ImageDetailsActivity.this);
				iv.setImageUrl(urls.get(position), ScaleType.FIT_CENTER);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object o) {
				container.removeView((View) o);
			}
		});
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				page(position);
			}
		});
		// Defaults to the first image when no position is given.
		int p = getIntent().getIntExtra("imagePosition", 0);
		vp.setCurrentItem(p);
		// Set directly because the pager reports no page change when it is already on the
		// requested page, as with position 0.
		page(p);
	}

	private void page(int p) {
		// Shown 1-based, so position 2 of 5 images reads 3/5.
		aq.find(R.id.page_text).text((p + 1) + "/" + urls.size());
	}
}
