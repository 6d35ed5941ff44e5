/*
 * Runs a stopwatch in tenths of a second, driven by a handler message that re-posts itself, and
 * records laps. The right button toggles rightBtnFlag: starting schedules the first tick and
 * stopping removes pending ticks. The left button resets while stopped and adds a lap while
 * running. Elapsed time comes from counting ticks, not from the system clock, and the tv2 button
 * hands the lap list back to the caller.
 */
package com.lordenia.football;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.adapter.TimeAdapter;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.ui.ImageTextView;

import java.util.ArrayList;

public class StopwatchActivity extends BaseActivity implements View.OnClickListener {

	private final static int TIME_TO_SEND = 100;
	private final static int TICK_WHAT = 2;
	private TextView minuteTv;
	private TextView secondTv;
	private TextView longmillTv;
	/**
	 * Elapsed milliseconds, advanced by TIME_TO_SEND on each tick. For example, 125300 formats as
	 * 02:05.3.
	 */
	private long timeUsedInsec;
	/**
	 * Last formatted time, used as the lap text. It changes only on ticks.
	 */
	private String timeUsed = "00:00.0";
	private ListView listView;
	private ArrayList<String> list = new ArrayList<String>();
	private TimeAdapter adapter;
	private boolean isPaused = false;
	private Button resetBtn;
	private Button startBtn;
	/**
	 * leftBtnFlag true means running, with the left button acting as lap. rightBtnFlag true means
	 * stopped, with the right button showing start.
	 */
	private boolean leftBtnFlag = false;
	private boolean rightBtnFlag = true;

	private Handler uiHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TICK_WHAT:
				// Each tick re-posts itself 100 ms later even while paused, so the chain keeps
				// running in the background and only the time freezes. Time spent away from the
				// foreground is therefore not counted.
				if (!isPaused) {
					addTimeUsed();
					updateClockUI();

				}
				uiHandle.sendEmptyMessageDelayed(TICK_WHAT, TIME_TO_SEND);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stopwatch);
		initTitlebar();
		initview();
	}

	private void initview() {
		minuteTv = (TextView) findViewById(R.id.minute);
		secondTv = (TextView) findViewById(R.id.second);
		longmillTv = (TextView) findViewById(R.id.longmill);
		listView = (ListView) findViewById(R.id.lv);
		resetBtn = (Button) findViewById(R.id.reset);
		startBtn = (Button) findViewById(R.id.start_and_stop);

		resetBtn.setOnClickListener(this);
		startBtn.setOnClickListener(this);

		if (leftBtnFlag) {
			resetBtn.setText("计次");
		} else {
			resetBtn.setText("复位");
		}

		if (rightBtnFlag) {
			startBtn.setText("启动");
		} else {
			startBtn.setText("暂停");
		}

		adapter = new TimeAdapter(this, list);
		listView.setAdapter(adapter);
		aq.find(R.id.tv2).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returns the laps to the caller with result code 1 under the "date" key.
				Intent i = new Intent();
				Bundle b = new Bundle();
				b.putStringArrayList("date", list);
				i.putExtras(b);
				setResult(1, i);
				finish();
			}
		});
	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("秒表");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void updateClockUI() {
		minuteTv.setText(getMin());
		secondTv.setText(getSec());
		longmillTv.setText(getLongMill());

	}

	public void addTimeUsed() {

		timeUsedInsec += TIME_TO_SEND;
		timeUsed = getMin() + ":" + getSec() + "." + getLongMill();

	}

	public String getMin() {
		// For 125300 ms, 125300 / 60000 = 2, shown as "02".
		long min = timeUsedInsec / (60 * 1000);
		return min < 10 ? "0" + min : min + "";
	}

	public String getSec() {
		// Seconds wrap at 60: 125300 / 1000 = 125, and 125 % 60 = 5, shown as "05".
		long sec = (timeUsedInsec / 1000) % 60;
		return sec < 10 ? "0" + sec : sec + "";
	}

	public String getLongMill() {
		// Tenths digit: 125300 / 100 = 1253, and 1253 % 10 = 3.
		long longmill = (timeUsedInsec / 100) % 10;
		return longmill + "";
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending tick so the chain does not outlive the activity.
		uiHandle.removeMessages(TICK_WHAT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset:
			// While stopped, this resets time, display and laps. While running, it appends a lap
			// such as "1、 00:02:05.3" and scrolls to it.
			if (rightBtnFlag) {
				uiHandle.removeMessages(TICK_WHAT);
				timeUsedInsec = 0;
				minuteTv.setText("00");
				secondTv.setText("00");
				longmillTv.setText("0");
				list.removeAll(list);

				adapter.notifyDataSetChanged();
			} else {
				list.add((list.size() + 1) + "、 " + "00:" + timeUsed);

				adapter.notifyDataSetChanged();
				listView.setSelection(adapter.getCount() - 1);
			}
			break;
		case R.id.start_and_stop:
			// The toggle decides the new state first. Stopping removes queued ticks, so a later
			// start begins a single chain.
			rightBtnFlag = !rightBtnFlag;
			if (rightBtnFlag) {
				startBtn.setText("启动");
				resetBtn.setText("复位");
				resetBtn.setBackgroundResource(R.drawable.time_past);
				leftBtnFlag = false;
				isPaused = true;
				uiHandle.removeMessages(TICK_WHAT);

			} else {
				startBtn.setText("暂停");
				resetBtn.setClickable(true);
				resetBtn.setBackgroundResource(R.drawable.time_on);
				startTime();
				resetBtn.setText("计次");
				leftBtnFlag = true;
				isPaused = false;
			}
			break;

		}

	}

	private void startTime() {
		uiHandle.sendEmptyMessageDelayed(TICK_WHAT, TIME_TO_SEND);
	}

}
