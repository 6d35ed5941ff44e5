/*
 * Shows one recruitment brochure passed in as the "obj" extra. Its title fills the title bar and a
 * text view, its content fills a second view, and its pictures fill a grid of square cells sized
 * from the screen width. Tapping a picture hands every picture URL plus the tapped position to
 * ImageDetailsActivity.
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
import com.lordenia.model.RecruiBean;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.MyGridView;
import com.lordenia.ui.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 招生简章
 */
public class RecruitstudentsDsActivity  extends BaseActivity{

	private MyGridView gridview;
	private RecruiBean obj;
	/**
	 * Screen width in pixels from the default display, used to size the grid cells.
	 */
	private int width;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitstudents_ds);
		// initview must run first because it loads obj, which initTitlebar reads for the title.
		initview();
		initTitlebar();
	}

	private void initview() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		gridview=(MyGridView) findViewById(R.id.gridview);
		// The extra must be a RecruiBean; with no extra, obj is null and the next line throws.
		obj=(RecruiBean) getIntent().getSerializableExtra("obj");
		aq.find(R.id.tv1).text(obj.getTitle());
		aq.find(R.id.tv2).text(obj.getContent());
		gridview.setAdapter(new GridViewAdapter(obj.getPictureList(),this));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The URL list is rebuilt in picture order on each tap, so imagePosition points at
				// the same picture that was tapped.
				ArrayList<String> photo=new ArrayList<String>();
				for (int i = 0; i < obj.getPictureList().size(); i++) {
					photo.add(obj.getPictureList().get(i).getLCONURL());
				}
				goTo(ImageDetailsActivity.class, new Intent().putStringArrayListExtra("imageUrls",photo).putExtra("imagePosition", arg2));
			}
		});
	}

	/**
	 *  顶部 
	 */
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text(obj.getTitle());
		/** 自定义ImageTextView类   内有代表背景的Image 与用于展示文本的 TextView **/
		ImageTextView itv1=(ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	/**
	 * Keeps its own reference to the picture list given at construction, rather than reading obj.
	 */
	class GridViewAdapter extends BaseAdapter {
		Context contexts;
		List<RecruiBean.PictureList> list;

		public GridViewAdapter(List<RecruiBean.PictureList> list, Context contexts) {
			this.contexts = contexts;
			this.list = list;
		}

		@Override
		public int getCount() {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolders holders;
			if (convertView == null) {
				convertView = LayoutInflater.from(contexts).inflate(
						R.layout.item_pres_gridview, null);
				holders = new ViewHolders();
				holders.iamge_gr = (NetImageView) convertView.findViewById(R.id.iamge_gr);
				convertView.setTag(holders);
			} else {
				holders = (ViewHolders) convertView.getTag();
			}
			// The cast requires the item layout to place the image inside a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holders.iamge_gr.getLayoutParams();
			// 80 pixels are set aside before dividing by three: a 1080-pixel-wide screen gives
			// square cells of 333 pixels.
			params.width = (width - 80)/3;
			params.height =(width - 80)/3;
			holders.iamge_gr.setLayoutParams(params);
			holders.iamge_gr.setImageUrl(list.get(position).getLCONURL());
			return convertView;
		}
	}

	class ViewHolders {
		NetImageView  iamge_gr;
	}
	
}
