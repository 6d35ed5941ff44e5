/*
 * Shows a dialog whose layout holds one NetImageView, which gets the URL passed to the
 * constructor. The URL is stored and applied in onCreate after the layout is inflated, so the
 * image request starts only when the dialog is first shown.
 */
package com.lordenia.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.lordenia.footballs.R;

public class JiaoFeiDialog extends Dialog implements View.OnClickListener {

    private NetImageView image;
    private MDialogListener listener;
    /**
     * Held until onCreate, because the image view does not exist before setContentView.
     */
    private String photourl;

    public JiaoFeiDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public JiaoFeiDialog(Context context, int theme, MDialogListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    /**
     * This dialog closes on back press or outside touch.
     */
    public JiaoFeiDialog(Context context, String photourl, MDialogListener listener) {
        super(context, R.style.Translucent_NoTitle);
        this.photourl = photourl;
        this.listener = listener;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jiaofei);
        // Must run after setContentView, since before it the lookup finds no view.
        image = (NetImageView) findViewById(R.id.image);
        image.setImageUrl(photourl);
    }

    @Override
    public void onClick(View v) {
    }
}
