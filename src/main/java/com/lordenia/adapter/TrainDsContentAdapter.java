/*
 * Binds per-student results for one test item. Each row shows the student's avatar, name and
 * recorded test value, using an inflate-once ViewHolder cached on the row's tag.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.model.TrainDsContentBean;
import com.lordenia.ui.CircleUserImageView;

import java.util.ArrayList;

/**
 * 单个测试项的学生成绩
 */
public class TrainDsContentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TrainDsContentBean> list;
	private onClickitemListtener listener;

	/**
	 * The list is shared by reference with the caller, and the listener is stored alongside it.
	 */
	public TrainDsContentAdapter(ArrayList<TrainDsContentBean> list,
			Context context, onClickitemListtener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	public interface onClickitemListtener {
		void onListener(int position);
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
					R.layout.item_train_dscontent, null);
			holder = new ViewHolder();
			holder.cirimage = (CircleUserImageView) convertView
					.findViewById(R.id.cirimage);
			holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.txt2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three views are reset on every bind, since recycled rows still hold the previous
		// student's avatar and text.
		TrainDsContentBean bean = list.get(position);
		holder.cirimage.setImageUrl(bean.getLCON_PATH());
		holder.txt1.setText(bean.getSTUDENT_NAME());
		holder.txt2.setText(bean.getTEST_VALUE());
		return convertView;
	}

	class ViewHolder {
		CircleUserImageView cirimage;
		TextView txt1, txt2;
	}
}
