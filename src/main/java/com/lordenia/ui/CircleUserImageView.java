/*
 * Avatar image view that starts on the default photo drawable stretched with FIT_XY and loads
 * remote images through Glide over that same placeholder. setImageUrl passes the image through
 * GlideCircleTransform, while setImageUrl2 skips the transform and both caches.
 */
package com.lordenia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lordenia.footballs.R;

/**
 * 头像图片
 *
 */
public class CircleUserImageView extends ImageView {

    public CircleUserImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultImage();
    }

    public CircleUserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultImage();
    }

    public CircleUserImageView(Context context, Bitmap bm) {
        super(context);
        defaultImage();
        setImageBitmap(bm);
    }

    public CircleUserImageView(Context context, String url) {
        super(context);
        defaultImage();
        setImageUrl(url);
    }

    public CircleUserImageView(Context context) {
        super(context);
        defaultImage();
    }

    private void defaultImage() {
        setImageResource(R.drawable.photo_default);
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Animation is turned off, so the placeholder is swapped for the loaded image with no
     * crossfade.
     */
    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).dontAnimate().placeholder(R.drawable.photo_default)
                .transform(new GlideCircleTransform(getContext()))
                .into(this);
    }

    /**
     * Neither the disk cache nor the memory cache is used, so every call fetches the URL again; no
     * circle transform is applied here.
     */
    public void setImageUrl2(String url) {
        Glide.with(getContext()).load(url).dontAnimate().placeholder(R.drawable.photo_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .skipMemoryCache( true ) //不做内存缓存
                .into(this);
    }

    /**
     * The scale type is set before the load starts, so it is already in place when Glide fills the
     * view.
     */
    public void setImageUrl(String url, ScaleType st) {
        setScaleType(st);
        setImageUrl(url);
    }
}
