/*
 * Layers swipe-to-reveal over XListView in dispatchTouchEvent: a leftward swipe shows the touched
 * row's R.id.delete view and records that row in opened; a later down outside that view hides it
 * and sets closed.
 */
package com.lordenia.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lordenia.footballs.R;

/**
 * 下拉刷新列表,左滑某行显示该行的删除按钮(R.id.delete)
 */
public class XSwipeListView extends XListView {

	private View opened;
	private boolean swiping, closed;
	private float downX, downY;
	private int slop;

	public XSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 没有打开的删除按钮、也不是刚关闭时才可点击 */
	public boolean canClick() {
		return opened == null && !closed;
	}

	public void turnToNormal() {
		if (opened != null) {
			View delete = opened.findViewById(R.id.delete);
			if (delete != null)
				delete.setVisibility(View.GONE);
			opened = null;
		}
	}

	private void open(int position) {
		// Rejects the pull header, footers and pointToPosition's -1 for a touch on no row.
		if (position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount())
			return;
		View row = getChildAt(position - getFirstVisiblePosition());
		View delete = row == null ? null : row.findViewById(R.id.delete);
		if (delete != null) {
			delete.setVisibility(View.VISIBLE);
			opened = row;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			closed = false;
			if (opened != null) {
				View delete = opened.findViewById(R.id.delete);
				Rect r = new Rect(0, 0, delete.getWidth(), delete.getHeight());
				// A row no longer attached to this list gets an empty rect, so any touch closes
				// its button.
				if (opened.getParent() == this)
					offsetDescendantRectToMyCoords(delete, r);
				else
					r.setEmpty();
				if (!r.contains((int) downX, (int) downY)) {
					turnToNormal();
					closed = true;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// A swipe needs horizontal travel above the slop that also beats the vertical travel,
			// e.g. dx -20 with dy 5 qualifies, but dx -20 with dy 30 does not.
			if (!swiping && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				if (dx < 0)
					open(pointToPosition((int) downX, (int) downY));
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			break;
		}
		// Once swiping, every later event of the gesture, including the up, is consumed here, so
		// no scroll or row click follows.
		return swiping || super.dispatchTouchEvent(ev);
	}
}
