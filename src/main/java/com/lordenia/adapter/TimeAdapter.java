/*
 * Shows a list of preformatted strings, one per row, in a single text view.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordenia.footballs.R;

import java.util.ArrayList;

/**
 * 秒表计次列表
 */
public class TimeAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;

	public TimeAdapter(Context context, ArrayList<String> list) {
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
		// No holder is used: the text view is looked up on every bind, which costs one
		// findViewById per row but needs no tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_time, null);
		}
		((TextView) convertView.findViewById(R.id.txt)).setText(list
				.get(position));
		return convertView;
	}
}
