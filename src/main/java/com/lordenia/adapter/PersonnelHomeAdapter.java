/*
 * Binds a list of staff records to rows showing an avatar and a name. A row is inflated only when
 * the list view offers no recycled view, and its child views are cached in a ViewHolder stored as
 * the row's tag.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.model.AllStaffIdListBean;
import com.lordenia.ui.CircleUserImageView;

import java.util.ArrayList;

/**
 * 工作人员首页教练横向列表
 */
public class PersonnelHomeAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AllStaffIdListBean> list;

	/**
	 * The list is held by reference; callers that change it must call notifyDataSetChanged for the
	 * rows to follow.
	 */
	public PersonnelHomeAdapter(Context context,
			ArrayList<AllStaffIdListBean> list) {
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
		// The id is just the position, so ids do not stay with an item when the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A null convertView means a fresh row, so it is inflated and its children are looked up
		// once; otherwise the tag set here gives them back without further findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_personne, null);
			holder = new ViewHolder();
			holder.image = (CircleUserImageView) convertView
					.findViewById(R.id.image_1);
			holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.image.setImageUrl(list.get(position).getLconPath());
		holder.txt1.setText(list.get(position).getStaffName());
		return convertView;
	}

	class ViewHolder {
		CircleUserImageView image;
		TextView txt1;
	}
}
