/*
 * Binds teaching-plan records to rows with a network image, the plan name and its creation time.
 * It uses the same inflate-once, tag-cached ViewHolder scheme as the other list adapters.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.model.TeachingplanBean;
import com.lordenia.ui.NetImageView;

import java.util.ArrayList;

/**
 * 教案列表
 */
public class Teachingplan1Adapter extends BaseAdapter {

	private Context context;
	private ArrayList<TeachingplanBean> list;

	/**
	 * The list is kept by reference, so items the caller adds show after notifyDataSetChanged.
	 */
	public Teachingplan1Adapter(ArrayList<TeachingplanBean> list,
			Context context) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_teachingplan, null);
			holder = new ViewHolder();
			holder.image = (NetImageView) convertView.findViewById(R.id.image_1);
			holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.txt2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean is fetched once per bind and all three views are reset, since a recycled row
		// still holds the previous item's image and text.
		TeachingplanBean bean = list.get(position);
		holder.image.setImageUrl(bean.getPhotoPath());
		holder.txt1.setText(bean.getThplanMainName());
		holder.txt2.setText(bean.getCreateDateTime());
		return convertView;
	}

	class ViewHolder {
		NetImageView image;
		TextView txt1, txt2;
	}
}
