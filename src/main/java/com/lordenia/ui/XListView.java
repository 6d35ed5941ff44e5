/*
 * ListView with a drag-down refresh header and a tap-to-load footer. The header starts at height 0
 * as the first, non-selectable row; dragging at the top grows it, and a release past threshold
 * pins it and calls onRefresh until stopRefresh collapses it. The footer exists only after
 * setPullLoadEnable(true).
 */
package com.lordenia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、加载更多的列表,下拉头部占第0行
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private LinearLayout header;
	private TextView hint, time, footer;
	private boolean pullRefresh = true, refreshing, pulling;
	private float lastY = -1;
	private int threshold;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sixty dp in pixels, e.g. 120 at density 2; it is both the release point and the pinned
		// header height.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		hint = new TextView(context);
		time = new TextView(context);
		header.addView(hint);
		header.addView(time);
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(wrapper, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, threshold / 4, 0, threshold / 4);
		footer.setText("查看更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				footer.setText("正在加载...");
				if (listener != null)
					listener.onLoadMore();
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		// Removing first keeps repeated enable calls from adding the footer twice.
		removeFooterView(footer);
		if (enable)
			addFooterView(footer, null, false);
	}

	public void setRefreshTime(String text) {
		time.setText(text);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		footer.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = Math.max(0, height);
		header.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Raw screen Y keeps the delta steady while the growing header shifts the list; after
			// a reset, the first move counts as 0.
			float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int h = header.getLayoutParams().height;
			// Pulls only at the top and when not refreshing, and only if the header is already
			// open or the finger moves down, so an open header can also be pushed back.
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (h > 0 || dy > 0)) {
				// The header grows by half the finger travel, e.g. 40 px down adds 20;
				// setHeaderHeight clamps at 0.
				setHeaderHeight(h + (int) (dy / 2));
				hint.setText(h > threshold ? "松开刷新数据" : "下拉刷新");
				pulling = true;
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// Released above the threshold, e.g. 130 against 120, the header is pinned at 120 and
			// refresh starts; otherwise it collapses.
			if (!refreshing && header.getLayoutParams().height > threshold) {
				refreshing = true;
				setHeaderHeight(threshold);
				hint.setText("正在加载...");
				if (listener != null)
					listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			if (pulling) {
				pulling = false;
				// The list saw the down but none of the pull moves, so it gets a cancel instead of
				// the up and does not treat the release as a tap on a row.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		default:
			lastY = ev.getRawY();
		}
		return super.onTouchEvent(ev);
	}
}
