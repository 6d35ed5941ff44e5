/*
 * ViewPager that relays page-change events to a list of listeners and keeps gestures from its
 * scrolling parent. The constructor installs one relay with setOnPageChangeListener that walks
 * that list, so calling setOnPageChangeListener again later would drop every listener added
 * through addOnPageChangeListener.
 */
package com.lordenia.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌套在滚动页面中的ViewPager(广告轮播)
 */
public class ChildViewPager extends ViewPager {

	private List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				for (OnPageChangeListener l : listeners)
					l.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				for (OnPageChangeListener l : listeners)
					l.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				for (OnPageChangeListener l : listeners)
					l.onPageScrollStateChanged(state);
			}
		});
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		listeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Once the pager gets a touch event, its ancestors stop intercepting the rest of that
		// gesture, so an enclosing vertical scroller cannot take over a swipe.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}
}
