/*
 * Lists system messages with a title, a date and an unread dot, and each row carries a delete
 * control. Pressing it reports the row's position to the OndeleteListener given by the caller,
 * which owns the actual removal, and then calls turnToNormal on the XSwipeListView passed in.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.footballs.R;
import com.lordenia.model.MsgBean;
import com.lordenia.ui.XSwipeListView;

import java.util.ArrayList;

/**
 * 系统消息列表,左滑显示删除
 */
public class SystemMessageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MsgBean> list;
	private XSwipeListView lv;
	private OndeleteListener listener;

	public SystemMessageAdapter(AQuery aq, ArrayList<MsgBean> list,
			XSwipeListView lv, Context context, OndeleteListener listener) {
		this.context = context;
		this.list = list;
		this.lv = lv;
		this.listener = listener;
	}

	/**
	 * Implemented by the screen that owns the data; it receives the position of the row whose
	 * delete control was pressed.
	 */
	public interface OndeleteListener {
		void ondetele(int position);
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_sysmsg, null);
			holder = new ViewHolder();
			holder.txt2 = (TextView) convertView.findViewById(R.id.txt2);
			holder.txt3 = (TextView) convertView.findViewById(R.id.txt3);
			holder.dian = convertView.findViewById(R.id.dian);
			holder.delete = convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MsgBean bean = list.get(position);
		holder.txt2.setText(bean.getTitle());
		holder.txt3.setText(bean.getMsgdate());
		// The dot is hidden only for the exact string "Y"; null or any other value shows it.
		// INVISIBLE rather than GONE keeps the dot's space in the row.
		holder.dian.setVisibility("Y".equals(bean.getBl_read()) ? View.INVISIBLE
				: View.VISIBLE);
		// A new listener is set on every bind so it captures this bind's position; a recycled row
		// would otherwise report the position it showed before.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs first with the position as bound, and turnToNormal on the list
				// view follows.
				listener.ondetele(position);
				lv.turnToNormal();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView txt2, txt3;
		View dian, delete;
	}
}
