/*
 * Reuses the coach row layout from PersonnelHomeAdapter and marks one position with the theme
 * colour; callers move the mark with setSelectItem, which redraws the list.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lordenia.footballs.R;
import com.lordenia.model.AllStaffIdListBean;

import java.util.ArrayList;

/**
 * 教练详情顶部教练画廊:工作人员首页的教练行,选中的一项加底色
 */
public class CoachDsAdapter extends PersonnelHomeAdapter {

	/**
	 * -1 matches no position, so no row is marked until setSelectItem is called.
	 */
	private int selectItem = -1;

	public CoachDsAdapter(Context context, ArrayList<AllStaffIdListBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View v = super.getView(position, convertView, arg2);
		// Both branches set a background because rows are recycled; without the transparent case a
		// reused view would keep an old highlight.
		v.setBackgroundResource(position == selectItem ? R.color.app_themes
				: R.color.transparent);
		return v;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		notifyDataSetChanged();
	}
}
