/*
 * Expandable list whose height grows to fit all its rows.
 */
package com.lordenia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 全部展开的可折叠列表(用于ScrollView中)
 */
public class StaticExpandableListView extends ExpandableListView {

	public StaticExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST bound makes ListView report the total height of all rows; the shift keeps
		// that bound within the spec's size bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
