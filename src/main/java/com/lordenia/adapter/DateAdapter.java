/*
 * Feeds a 42-cell month grid, turning each day number into a cell with a text color, a background
 * and an optional course dot. getView decides for each cell whether it belongs to the shown month
 * and builds a yyyy-MM-dd key. It compares that key with selectedDate, with the HomeDateBean
 * course dates and with the pair stored by setSelectItem.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.model.HomeDateBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 日历gridview中的每一个item显示的textview
 */
public class DateAdapter extends BaseAdapter {

	// 日历网格中按顺序排列的日期数字
	private int[] days = new int[42];
	private ArrayList<HomeDateBean> list;
	private boolean isf = true;
	private int selectItem = -1;
	private String selectedDate;
	private Context context;
	private String datays = "";
	private int year, month;

	public DateAdapter(Context context, int[][] days, int year, int month,
			String days2, ArrayList<HomeDateBean> list) {
		this.context = context;
		this.selectedDate = days2;
		int count = 0;
		// Rows are copied in order into the flat array, so the input may hold at most 42 cells in
		// total or the copy throws ArrayIndexOutOfBoundsException; fewer cells leave trailing
		// zeros.
		for (int i = 0; i < days.length; i++) {
			for (int j = 0; j < days[i].length; j++) {
				this.days[count] = days[i][j];
				count++;
			}
		}
		this.year = year;
		this.month = month;
		this.list = list;

	}

	@Override
	public int getCount() {
		return days.length;
	}

	@Override
	public Object getItem(int arg0) {
		return days[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_date, null);
			viewHolder = new ViewHolder();
			viewHolder.date_item = (TextView) convertView
					.findViewById(R.id.date_item);
			viewHolder.dian = (TextView) convertView.findViewById(R.id.dian);
			viewHolder.rel_color = (RelativeLayout) convertView
					.findViewById(R.id.rel_color);
			viewHolder.color = viewHolder.date_item.getTextColors();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 查看日历开始
		if (position < 7 && days[position] > 20) {
			isf = true;
			viewHolder.date_item.setTextColor(Color.rgb(255, 255, 255));// 字体颜色为白色
		} else if (position > 20 && days[position] < 15) {
			isf = true;
			viewHolder.date_item.setTextColor(Color.rgb(255, 255, 255));// 字体颜色为白色
		} else {
			isf = false;
			viewHolder.date_item.setTextColor(viewHolder.color);// 本月日期恢复原字体颜色
		}
		// The key always uses this month's year and month, so a neighboring-month cell can produce
		// the same key as an in-month day; the !isf checks keep such cells from matching.
		String daat = toString(year) + "-" + toString(month) + "-"
				+ toString(days[position]);
		if (selectedDate.equals(daat) && !isf) {
			viewHolder.rel_color.setBackgroundResource(R.drawable.color_1);
		}else{
			viewHolder.rel_color.setBackgroundResource(R.drawable.color_white);
		}
		// 日期显示
		viewHolder.date_item.setText(days[position] + "");
		viewHolder.dian.setVisibility(View.INVISIBLE);// 无课程的日期不显示小点
		for (int i = 0; i < list.size(); i++) {

			if (list.get(i).getAttclassdate().equals(daat) && !isf) {
				
					viewHolder.dian.setVisibility(View.VISIBLE);// 设置小点显示
																// 设置背景颜色
					if (compare_date(list.get(i).getAttclassdate(),
							selectedDate) == -1) {
						viewHolder.dian
								.setBackgroundResource(R.drawable.point_grey);
						System.out.println("灰色");
					} else if (compare_date(list.get(i).getAttclassdate(),
							selectedDate) == 1) {
						viewHolder.dian
								.setBackgroundResource(R.drawable.point_red);
						System.out.println("红色");
					}

			} else if (!list.get(i).getAttclassdate().equals(daat) && isf) {
				viewHolder.dian.setVisibility(View.GONE);
			}
		}
		// Selection needs both the position and the date string given to setSelectItem to match,
		// so a stored selection does not light up the same grid slot in another month. Otherwise
		// selectedDate keeps its own highlight.
		if(selectItem == position && daat.equals(datays)){
			viewHolder.rel_color.setBackgroundResource(R.drawable.color_reds);
		}else{
			if(selectedDate.equals(daat) && !isf){
				viewHolder.rel_color.setBackgroundResource(R.drawable.color_1);
			}else{
				viewHolder.rel_color.setBackgroundResource(R.drawable.color_white);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView date_item, dian;// 日期显示 小点
		RelativeLayout rel_color;// 显示背景颜色
		ColorStateList color;// 本月日期的字体颜色
	}

	// 两位数补零
	private String toString(int years) {
		// Pads one-digit values with a zero, so 7 becomes "07" and 12 stays "12", matching the
		// yyyy-MM-dd pattern.
		if (years >= 10) {
			return years + "";
		} else {
			return "0" + years;
		}
	}

	/**
	 * 时间比较
	 */
	public static int compare_date(String DATE1, String DATE2) {
		// Returns 1 when the first date is later, -1 when it is earlier and 0 when they are equal;
		// a string that fails to parse prints a stack trace and yields 0.
		int result = 0;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2前");
				result = 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2后");
				result = -1;
			} else {
				result = 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	/**
	 * Both values take effect only on the next getView call.
	 */
	public void setSelectItem(int selectItem, String daysaas) {
		this.selectItem = selectItem;
		this.datays = daysaas;
	}

}
