/*
 * Shows the same row data as the read-only score list, but the two scores are edit fields whose
 * changes are written straight back into the shared bean list. Each inflated row gets two watchers
 * bound to its holder, and the holder's position is updated on every bind so the watchers write to
 * the bean now shown. Callers read the edited data back through selectStudentScore.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.model.SelectStudentScoreBean;

import java.util.ArrayList;

/**
 * 学生评分(可修改): 综合得分和TDR科目得分写回列表
 */
public class SelectStudentScoresAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SelectStudentScoreBean> list;

	public SelectStudentScoresAdapter(ArrayList<SelectStudentScoreBean> list,
			Context context, String button) {
		this.context = context;
		this.list = list;
	}

	/** 修改后的评分列表 */
	public ArrayList<SelectStudentScoreBean> selectStudentScore() {
		// Returns the adapter's own list, which already holds every edit because the watchers
		// write into it as the user types.
		return list;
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
					R.layout.item_selects, null);
			holder = new ViewHolder();
			holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			holder.ed1 = (EditText) convertView.findViewById(R.id.ed1);
			holder.ed2 = (EditText) convertView.findViewById(R.id.ed2);
			// Watchers are added only when the row is first inflated; adding them on each bind
			// would stack more listeners on every recycled row.
			holder.ed1.addTextChangedListener(new Watcher(holder, false));
			holder.ed2.addTextChangedListener(new Watcher(holder, true));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SelectStudentScoreBean bean = list.get(position);
		// This must come before the setText calls. setText fires afterTextChanged, which writes to
		// list.get(holder.position), so setting the position first makes that write put the bean's
		// own value back instead of copying it into the bean of the row's previous position.
		holder.position = position;
		holder.txt1.setText(bean.getStudentName());
		holder.ed1.setText(bean.getComprehScore());
		holder.ed2.setText(bean.getStudentForce());
		return convertView;
	}

	class ViewHolder {
		/**
		 * Position of the bean this row shows now, read by the Watcher at each text change.
		 */
		int position;
		TextView txt1;
		EditText ed1, ed2;
	}

	/**
	 * Writes an edit field's text into the bean at the holder's current position; force true
	 * targets the studentForce field, false the comprehensive score.
	 */
	class Watcher implements TextWatcher {
		private ViewHolder holder;
		private boolean force;

		Watcher(ViewHolder holder, boolean force) {
			this.holder = holder;
			this.force = force;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (force) {
				list.get(holder.position).setStudentForce(s.toString());
			} else {
				list.get(holder.position).setComprehScore(s.toString());
			}
		}
	}
}
