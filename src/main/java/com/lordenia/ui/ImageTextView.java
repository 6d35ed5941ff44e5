package com.lordenia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenia.footballs.R;

/**
 * 自定义图文组合按钮.
 * 
 *
 */
public class ImageTextView extends FrameLayout {

	/** The tv. */
	private TextView tv;

	/** The iv. */
	private ImageView iv;

	/** The icon res id. */
	private int iconResId;

	/** The text. */
	private String text;

	/** The text size. */
	private float textSize;

	/** The text color. */
	private int textColor;

	/**
	 * Instantiates an new image text view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
		// Shows either an icon or a text label. When both are given, the icon wins.
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ImageTextView);
		// 0 means no icon, and init then falls back to text mode.
		iconResId = a.getResourceId(R.styleable.ImageTextView_src, 0);
		text = a.getString(R.styleable.ImageTextView_text);
		// The value is in pixels, because init applies it with COMPLEX_UNIT_PX. The fallback 20 is
		// therefore 20 px.
		textSize = a.getDimension(R.styleable.ImageTextView_textSize, 20);
		textColor = a.getColor(R.styleable.ImageTextView_textColor,
				Color.WHITE);
		a.recycle();
		init();
	}

	/**
	 * Instantiates an new image text view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ImageTextView);
		iconResId = a.getResourceId(R.styleable.ImageTextView_src, 0);
		text = a.getString(R.styleable.ImageTextView_text);
		textSize = a.getDimension(R.styleable.ImageTextView_textSize, 20);
		textColor = a.getColor(R.styleable.ImageTextView_textColor,
				Color.WHITE);
		a.recycle();
		init();
	}

	/**
	 * Instantiates an new image text view.
	 * 
	 * @param context
	 *            the context
	 * @param iconResId
	 *            the icon res id
	 */
	public ImageTextView(Context context, int iconResId) {
		super(context);
		this.iconResId = iconResId;
		init();
	}
	
	public ImageTextView(Context context, String text, float textSize, int textColor) {
		super(context);
		this.text = text;
		this.textSize = textSize;
		this.textColor = textColor;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// Passing this as the root attaches the layout's children directly to this FrameLayout.
		LayoutInflater.from(getContext()).inflate(R.layout.view_imagetextview,
				this);
		iv = (ImageView) findViewById(R.id.iv);
		tv = (TextView) findViewById(R.id.tv);
		tv.setTextColor(textColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// The icon takes precedence over the text. Only the text branch sets the button
		// background. If neither is set, nothing is made visible or clickable here.
		if (iconResId != 0) {
			iv.setImageResource(iconResId);
			iv.setVisibility(View.VISIBLE);
			this.setClickable(true);
		} else if (text != null) {
			tv.setText(text);
			tv.setVisibility(View.VISIBLE);
			this.setClickable(true);
			this.setBackgroundResource(R.drawable.title_button_bg);
			invalidate();
		}
	}

	/**
	 * Sets the text.
	 * 
	 * @param text
	 *            the new text
	 */
	public void setText(String text) {
		// Null is ignored and the current content is kept. The icon is hidden with INVISIBLE, so
		// it still takes up its space.
		if (text != null) {
			tv.setText(text);
			tv.setVisibility(View.VISIBLE);
			iv.setVisibility(View.INVISIBLE);
			this.setClickable(true);
			this.setBackgroundResource(R.drawable.title_button_bg);
		}
	}

	/**
	 * Sets the image resource.
	 * 
	 * @param iconResId
	 *            the new image resource
	 */
	public void setImageResource(int iconResId) {
		// 0 is ignored. Unlike the icon branch in init, this also applies the button background.
		if (iconResId != 0) {
			iv.setImageResource(iconResId);
			iv.setVisibility(View.VISIBLE);
			tv.setVisibility(View.INVISIBLE);
			this.setClickable(true);
			this.setBackgroundResource(R.drawable.title_button_bg);
		}
	}

}
