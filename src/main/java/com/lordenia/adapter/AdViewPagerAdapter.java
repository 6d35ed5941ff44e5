/*
 * Feeds a ViewPager from a list of ready-made image views. instantiateItem attaches the view at
 * the given position to the container and returns that same view as the page key. destroyItem
 * detaches it, and isViewFromObject matches page and key by identity.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lordenia.ui.NetImageView;

import java.util.ArrayList;

/**
 * 轮播图
 */
public class AdViewPagerAdapter extends PagerAdapter {

	private ArrayList<NetImageView> views;

	public AdViewPagerAdapter(Context context, ArrayList<NetImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so this relies on destroyItem having removed the view
		// before the pager asks for the same position again.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
