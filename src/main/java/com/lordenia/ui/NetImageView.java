/*
 * Image view that loads pictures with Universal Image Loader over a default photo placeholder, or
 * decodes a Base64 string straight into a bitmap. setImageUrl and SetImageBitmapUrl build the same
 * options: memory and disk caching, the placeholder for loading, empty and failed loads, and a
 * one-second fade-in. deleteCache removes a URL's file from the loader's disk cache, so a later
 * load cannot be served from disk.
 */
package com.lordenia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.ImageView;

import com.lordenia.footballs.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class NetImageView extends ImageView {

    private OnNetImageLoadListener listener = null;

    public NetImageView(Context context) {
        super(context);
        defaultImage();
    }

    public NetImageView(Context context, Bitmap bm) {
        super(context);
        defaultImage();
        setImageBitmap(bm);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultImage();
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultImage();
    }

    public NetImageView(Context context, String url) {
        super(context);
        defaultImage();
        setImageUrl(url);
    }

    /**
     * Sets the placeholder with FIT_XY; it also serves as the fallback when a Base64 string does
     * not decode.
     */
    private void defaultImage() {
        setImageResource(R.drawable.photo_default);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setImageUrl(String url, OnNetImageLoadListener listener) {
        this.listener = listener;
        setImageUrl(url);
    }

    public void setImageUrl(String url) {
        // A null or empty URL does nothing, so the view keeps whatever image it already shows.
        if (null != url && !url.equals("")) {
            // The 1000 ms fade plays only for images fetched from the network, not for ones served
            // from the disk or memory cache; IN_SAMPLE_INT decodes with an integer sample size.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.photo_default)
                    .showImageForEmptyUri(R.drawable.photo_default)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .displayer(new FadeInBitmapDisplayer(1000, true, false, false))
                    .showImageOnFail(R.drawable.photo_default).build();
            // The load runs asynchronously, and the placeholder shows until it completes or fails.
            ImageLoader.getInstance().displayImage(url,
                    new ImageViewAware(this), options);
        }
    }

    public void setImageUrl(String url, ScaleType st) {
        setScaleType(st);
        setImageUrl(url);
    }

    /**
     * Looks up the file for the uri in the loader's disk cache and deletes it; the memory cache is
     * left as it is.
     */
    public void deleteCache(String uri) {
        ImageLoader.getInstance().getDiskCache().get(uri).delete();
    }


    /**
     * Loads an http(s) URL, otherwise treats the string as a Base64-encoded image.
     */
    public void SetImageBitmapUrl(String bitmapString) {
        if (null != bitmapString && !bitmapString.equals("")) {
            // The check uses contains, so a scheme anywhere in the string sends it to the loader,
            // not only a scheme at the start; everything else is treated as Base64.
            if (bitmapString.contains("http://") || bitmapString.contains("https://")) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageOnLoading(R.drawable.photo_default)
                        .showImageForEmptyUri(R.drawable.photo_default)
                        .imageScaleType(
                                ImageScaleType.IN_SAMPLE_INT)
                        .displayer(
                                new FadeInBitmapDisplayer(1000, true, false,
                                        false))
                        .showImageOnFail(R.drawable.photo_default).build();
                ImageLoader.getInstance().displayImage(bitmapString,
                        new ImageViewAware(this), options);

            } else {
                // A string that is not valid Base64 or not an image gives null, which restores the
                // placeholder.
                Bitmap bitmap = convertStringToIcon(bitmapString);
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                } else {
                    defaultImage();
                }
            }
        }
    }


    /**
     * Decodes with Base64.DEFAULT and then BitmapFactory; invalid Base64 throws
     * IllegalArgumentException, which is caught to return null, and bytes that are not an image
     * make decodeByteArray return null.
     */
    public static Bitmap convertStringToIcon(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
