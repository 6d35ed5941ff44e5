/*
 * Shows a read-only table of student scores. Each row holds the student name, the comprehensive
 * score and a second score value, bound from the bean at that position through a ViewHolder cached
 * on the row's tag.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.model.SelectStudentScoreBean;

import java.util.ArrayList;

/**
 * 学生评分(只读)
 */
public class SelectStudentScoreAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SelectStudentScoreBean> list;

	/**
	 * Only the list and context are kept, and the list is shared by reference with the caller.
	 */
	public SelectStudentScoreAdapter(ArrayList<SelectStudentScoreBean> list,
			Context context, String button) {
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
		// Row views are inflated once and reused by the list view, so every bind below must set
		// all three fields to avoid showing text from an earlier row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_select, null);
			holder = new ViewHolder();
			holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.txt2);
			holder.txt3 = (TextView) convertView.findViewById(R.id.txt3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SelectStudentScoreBean bean = list.get(position);
		holder.txt1.setText(bean.getStudentName());
		holder.txt2.setText(bean.getComprehScore());
		holder.txt3.setText(bean.getStudentForce());
		return convertView;
	}

	class ViewHolder {
		TextView txt1, txt2, txt3;
	}
}
