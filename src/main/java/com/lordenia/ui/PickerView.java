package com.lordenia.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚动选择器
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> data = new ArrayList<String>();
	private int selected;
	private float offset, lastY, itemH;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener listener;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float d = getResources().getDisplayMetrics().density;
		itemH = 40 * d;
		paint.setTextSize(18 * d);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> list) {
		// Copies the list, so later changes to the caller's list do not reach the picker.
		// Selection and scroll restart at the first item.
		data = new ArrayList<String>(list);
		selected = 0;
		offset = 0;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// This baseline centres the text's ascent-to-descent box vertically. Row i is drawn (i -
		// selected) rows away from it, shifted by the current drag offset.
		float base = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
		for (int i = 0; i < data.size(); i++) {
			paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
			canvas.drawText(data.get(i), getWidth() / 2f, base + (i - selected) * itemH + offset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Crossing half a row moves the selection and takes one row back off offset, so offset
			// stays within about ±itemH/2. At the first or last item it keeps growing, and the
			// rows follow the finger.
			while (offset > itemH / 2 && selected > 0) {
				selected--;
				offset -= itemH;
			}
			while (offset < -itemH / 2 && selected < data.size() - 1) {
				selected++;
				offset += itemH;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release snaps back to the selected row. The listener fires on every release, even
			// one without a move, but never for an empty list.
			offset = 0;
			invalidate();
			if (listener != null && !data.isEmpty())
				listener.onSelect(data.get(selected));
			break;
		}
		return true;
	}
}
