/*
 * Lists second-level test categories, each row holding a title and a GridView of its test items.
 * Every bind builds a fresh GridAdapter over that category's item list. It also sets a click
 * listener that reports both the outer row position and the tapped cell index to the caller's
 * OnGridviewItemLitener, and the inner GridAdapter inflates its own cells with a separate
 * ViewHolder2.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.model.TrainBean;
import com.lordenia.ui.CircleUserImageView;

import java.util.ArrayList;

/**
 * 测试二级分类,每行一个测试项网格
 */
public class TrainDsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TrainBean> list;
	private OnGridviewItemLitener listener;

	public TrainDsAdapter(ArrayList<TrainBean> list, Context context,
			OnGridviewItemLitener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	/**
	 * Receives the outer row position and the grid cell index, which together pick one test item:
	 * list.get(position).getTestItemList().get(itemIndex).
	 */
	public interface OnGridviewItemLitener {
		void OnItemListener(int position, int itemIndex);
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
					R.layout.item_trainds, null);
			holder = new ViewHolder();
			holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			holder.gridview = (GridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt1.setText(list.get(position).getTestclassSecondName());
		// A new GridAdapter is made on each bind because a recycled row's grid would otherwise
		// keep the previous category's items.
		holder.gridview.setAdapter(new GridAdapter(list.get(position)
				.getTestItemList()));
		holder.gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int index, long id) {
						// position comes from the enclosing bind and index from the grid, so
						// tapping the third cell in the second row reports (1, 2).
						listener.OnItemListener(position, index);
					}
				});
		return convertView;
	}

	class ViewHolder {
		TextView txt1;
		GridView gridview;
	}

	/**
	 * Adapter for one category's grid; it uses the outer class's context for inflation and binds
	 * each test item's icon path and name.
	 */
	class GridAdapter extends BaseAdapter {
		private ArrayList<TrainBean.TestItemList> items;

		GridAdapter(ArrayList<TrainBean.TestItemList> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder2 holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_trainds_chile, null);
				holder = new ViewHolder2();
				holder.cirimage = (CircleUserImageView) convertView
						.findViewById(R.id.cirimage);
				holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			holder.cirimage.setImageUrl(items.get(position).getLCON_PATH());
			holder.txt1.setText(items.get(position).getTestItemName());
			return convertView;
		}
	}

	/**
	 * Kept separate from ViewHolder so the cast in GridAdapter only ever meets tags set on grid
	 * cells.
	 */
	class ViewHolder2 {
		CircleUserImageView cirimage;
		TextView txt1;
	}
}
