/*
 * Binds first-level test categories to rows showing the category name and a count label built from
 * the bean's count. It uses an inflate-once, tag-cached ViewHolder.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.model.TrainBean;

import java.util.ArrayList;

/**
 * 测试一级分类
 */
public class Train1Adapter extends BaseAdapter {

	private Context context;
	private ArrayList<TrainBean> list;

	public Train1Adapter(ArrayList<TrainBean> list, Context context) {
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
					R.layout.item_train1, null);
			holder = new ViewHolder();
			holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.txt2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt1.setText(list.get(position).getTestclassFirstName());
		// The count is placed between a fixed prefix and suffix, so a count of 3 yields "共3项".
		holder.txt2.setText("共" + list.get(position).getCount() + "项");
		return convertView;
	}

	class ViewHolder {
		TextView txt1, txt2;
	}
}
