/*
 * Shows the detail screen for one moment. onCreate loads the layout, then initview reads a
 * WonderfulmomentBean from the launching intent and fills the name-and-role, class, time and
 * content texts, and initTitlebar sets the title and back button. The bean's picture list feeds
 * GridViewAdapter, which sizes each NetImageView cell from the screen width that initview stores
 * before setting the adapter. Tapping a cell opens ImageDetailsActivity with every photo path and
 * the tapped index.
 */
package com.lordenia.football;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.model.WonderfulmomentBean;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.MyGridView;
import com.lordenia.ui.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class WonderfulmomentDsActivity extends BaseActivity {
	private MyGridView gridview;
	private int width;
	private WonderfulmomentBean bean ;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wonderfulmoment_ds);
		initview();
		initTitlebar();
	}

	private void initview() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Pixel width of the default display, kept in a field so getView can derive thumbnail
		// sizes from it.
		width = wm.getDefaultDisplay().getWidth();
		gridview=(MyGridView) findViewById(R.id.gridview);
		// The intent must carry the bean under "json", since getRole is called on it right away.
		bean=(WonderfulmomentBean) getIntent().getSerializableExtra("json");
		// Role "1", "2" and "3" pick the suffix appended after the staff name; any other role
		// leaves txt_1 untouched.
		if (bean.getRole().equals("1"))
			aq.find(R.id.txt_1).text(bean.getStaffName()+ "         老板");
		else if (bean.getRole().equals("2"))
			aq.find(R.id.txt_1).text(bean.getStaffName()+ "         教练");
		else if (bean.getRole().equals("3"))
			aq.find(R.id.txt_1).text(bean.getStaffName()+ "         工作人员");			
		aq.find(R.id.txt_2).text(bean.getStudentClassName());
		aq.find(R.id.txt_3).text(bean.getTimeBefore());
		aq.find(R.id.txt_4).text(bean.getContent());
		gridview.setAdapter(new GridViewAdapter(bean.getPictureList(),WonderfulmomentDsActivity.this));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, final int index, long id) {
						// Collects all photo paths in grid order, so the tapped index points at
						// the same picture in the image viewer.
						ArrayList<String> list = new ArrayList<String>();
						for (int i = 0; i < bean.getPictureList().size(); i++) {
							list.add(bean.getPictureList().get(i).getPhotoPath());
						}
						goTo(ImageDetailsActivity.class,new Intent().putStringArrayListExtra("imageUrls", list).putExtra("imagePosition", index));
					}
				});
	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("精彩瞬间");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	class GridViewAdapter extends BaseAdapter {
		Context contexts;
		List<WonderfulmomentBean.PictureList> list;

		public GridViewAdapter(List<WonderfulmomentBean.PictureList> list, Context contexts) {
			this.contexts = contexts;
			this.list = list;
		}

		@Override
		public int getCount() {
			// One cell per picture; getItem and getItemId return placeholders because only
			// position is used.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolders holders = null;
			// A recycled view already holds its ViewHolders in the tag, so findViewById runs only
			// when a cell is first inflated.
			if (view == null) {
				view = LayoutInflater.from(contexts).inflate(
						R.layout.item_pres_gridview, null);
				holders = new ViewHolders();
				holders.iamge_gr = (NetImageView) view
						.findViewById(R.id.iamge_gr);
				view.setTag(holders);
			} else {
				holders = (ViewHolders) view.getTag();
			}
			// square thumbnails, three per row
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holders.iamge_gr
					.getLayoutParams();
			// For a 1080-pixel-wide screen, (1080 - 60) / 3 gives 340 pixels per side.
			params.width = (width - 60) / 3;
			params.height = (width - 60) / 3;
			holders.iamge_gr.setLayoutParams(params);
			holders.iamge_gr.setImageUrl(list.get(position).getPhotoPath());
			return view;
		}

	}

	class ViewHolders {
		NetImageView iamge_gr;
	}
}
