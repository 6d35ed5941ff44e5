/*
 * Shows an update prompt with two lines of text from the dialog_ypdate layout, where tapping txt3
 * accepts and tapping the image declines. Both taps dismiss the dialog before calling the
 * MDialogListener, with onYes for txt3 and onNO for the image.
 */
package com.lordenia.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenia.footballs.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private MDialogListener listener;
    private String title1 , title2;
    private ImageView image ;
    private TextView txt1 ,txt2 ,txt3 ;

    public UpdateDialog(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public UpdateDialog(Context context, int theme, MDialogListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    /**
     * Uses the fixed translucent untitled style; the back key and outside touches cannot close the
     * dialog, so only the two clickable views can.
     */
    public UpdateDialog(Context context, String title1, String title2,  MDialogListener listener) {
        super(context, R.style.Translucent_NoTitle);
        this.listener = listener;
        this.title1 = title1;
        this.title2 = title2;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ypdate);
        ((TextView) findViewById(R.id.txt1)).setText(title1);
        ((TextView) findViewById(R.id.txt2)).setText(title2);

        // Only txt3 and the image get click listeners; txt1 and txt2 just show the titles.
        TextView txt = (TextView) findViewById(R.id.txt3);
        ImageView image = (ImageView) findViewById(R.id.image);
        txt.setOnClickListener(this);
        image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener is null after the cancelable constructor, so in that case these taps
            // only dismiss.
            case R.id.image:
                //取消
                dismiss();
                if (listener != null) {
                    listener.onNO();
                }
                break;
            case R.id.txt3:
                //确定
                dismiss();
                if (listener != null) {
                    listener.onYes();
                }
                break;

        }
    }
}
