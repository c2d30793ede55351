/*
 * Pager adapter over a caller-supplied list of ready-built views, one per page, adding each view
 * to the pager when the page is shown and removing it when the pager drops that position.
 */
package com.dorvobex.merchant.activity.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Guide_PagerAdapter extends PagerAdapter {

	private Context context;
	private List<View> pages = new ArrayList<View>();

	public Guide_PagerAdapter(Context context) {
		super();
		this.context = context;

	}

	/**
	 * Keeps the caller's list by reference and asks the pager to re-read the page count.
	 */
	public void setPages(List<View> pages) {
		this.pages = pages;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pages.get(arg1));

	}

	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		arg0.removeView(pages.get(arg1));
	}
	


	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Page keys are the views themselves, since instantiateItem returns the view it added.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {

		arg0.addView(pages.get(arg1), 0);
		return pages.get(arg1);
	}



}
