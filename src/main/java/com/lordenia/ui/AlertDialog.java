/*
 * Shows a two-button confirmation dialog with a title and two more lines of text, built from the
 * alert_dialog layout in onCreate. A tap on either button area first dismisses the dialog and then
 * reports the choice to the MDialogListener: rel_1 reports onNO and rel_2 reports onYes.
 */
package com.lordenia.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenia.footballs.R;

public class AlertDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout rel_1, rel_2 ;
    private MDialogListener listener;
    private String title , txt2 , txt3;

    public AlertDialog(Context context, boolean cancelable,
                       DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AlertDialog(Context context, int theme, MDialogListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    /**
     * Uses the translucent untitled style and turns off both back-key cancel and outside-touch
     * cancel, so the dialog closes only through the two buttons.
     */
    public AlertDialog(Context context, String title, String txt2,
                       String txt3, MDialogListener listener) {
        super(context, R.style.Translucent_NoTitle);
        this.listener = listener;
        this.title = title;
        this.txt2 = txt2;
        this.txt3 = txt3;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        rel_1 = (RelativeLayout) findViewById(R.id.rel_1);
        rel_2 = (RelativeLayout) findViewById(R.id.rel_2);
        rel_1.setOnClickListener(this);
        rel_2.setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_1)).setText(title);
        ((TextView) findViewById(R.id.txt_2)).setText(txt2);
        ((TextView) findViewById(R.id.txt_3)).setText(txt3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the theme and three-text constructors set a listener, so a dialog built with
            // the cancelable constructor reaches here with null and only dismisses.
            case R.id.rel_1:    //取消
                dismiss();
                if (listener != null) {
                    listener.onNO();
                }
                break;
            case R.id.rel_2:    //确定
                dismiss();
                if (listener != null) {
                    listener.onYes();
                }
                break;

            default:
                break;
        }
    }
}
