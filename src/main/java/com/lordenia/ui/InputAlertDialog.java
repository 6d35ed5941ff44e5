/*
 * Shows a modal input dialog with a title, two text lines and one EditText that is preset
 * according to index, and brings up the soft keyboard half a second after creation. Button taps
 * only notify the MDialogListener and do not dismiss the dialog. The caller reads the entered text
 * through the static EDT method, which reaches the EditText through a static field.
 */
package com.lordenia.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenia.footballs.R;

import java.util.Timer;
import java.util.TimerTask;

public class InputAlertDialog extends Dialog implements View.OnClickListener {

	private RelativeLayout rel_1, rel_2;
	private MDialogListener listener;
	private String title, txt2, txt3;
	private TextView txt_1, txt_2, txt_3;
	/**
	 * Static, so it holds the EditText of the most recently created dialog; EDT reads from it and
	 * needs onCreate to have run first.
	 */
	private static EditText edt_1;
	private int index;
	public static String content;

	public InputAlertDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public InputAlertDialog(Context context, int theme, MDialogListener listener) {
		super(context, theme);
		this.listener = listener;

	}

	/**
	 * index picks the input preset in onCreate: 1 prefills a time-like text, 2 limits input to
	 * decimal numbers, and any other value leaves the field as the layout defines it.
	 */
	public InputAlertDialog(Context context, int index, String txt2,
			String txt3, String title, MDialogListener listener) {
		super(context, R.style.ActionSheet);
		this.listener = listener;
		this.txt2 = txt2;
		this.txt3 = txt3;
		this.title = title;
		this.index = index;
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_edtext);
		rel_1 = (RelativeLayout) findViewById(R.id.rel_1);
		rel_2 = (RelativeLayout) findViewById(R.id.rel_2);
		txt_1 = (TextView) findViewById(R.id.txt_1);
		edt_1 = (EditText) findViewById(R.id.edt_1);
		rel_1.setOnClickListener(this);
		rel_2.setOnClickListener(this);
		((TextView) findViewById(R.id.txt_2)).setText(txt2);
		((TextView) findViewById(R.id.txt_3)).setText(txt3);
		txt_1.setText(title);

		if (index == 1) {
			edt_1.setText("00:00:00.0");
		} else if (index == 2) {
			edt_1.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		// Show the soft keyboard once the dialog has had time to appear
		final Timer timer = new Timer();
		// The task runs once on the Timer's background thread, then cancels the Timer so its
		// thread ends.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) edt_1
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edt_1, 0);
				timer.cancel();
			}

		}, 500);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Here rel_1 reports onYes and rel_2 reports onNO, the reverse of AlertDialog.
		case R.id.rel_1:
			if (listener != null) {
				listener.onYes();
			}
			break;
		case R.id.rel_2:
			if (listener != null) {
				listener.onNO();
			}
			break;

		default:
			break;

		}
	}

	/**
	 * Trims surrounding whitespace and also stores the result in the static content field; for
	 * example, " 12.5 " returns "12.5".
	 */
	public static String EDT() {
		content = edt_1.getText().toString().trim();
		return content;
	}

}
