/*
 * List that reports the combined height of all its rows.
 */
package com.lordenia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 全部展开的列表(用于ScrollView中)
 */
public class StaticListView extends ListView {

	public StaticListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a large bound measures every row; Integer.MAX_VALUE >> 2 fits in
		// MeasureSpec's size field.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
