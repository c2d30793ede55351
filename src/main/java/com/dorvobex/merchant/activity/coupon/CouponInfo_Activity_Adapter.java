/*
 * Feeds a ViewPager from a fixed list of support fragments: page i is fragments.get(i), and the
 * page count is the list size.
 */
package com.dorvobex.merchant.activity.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CouponInfo_Activity_Adapter extends FragmentPagerAdapter {

    /**
     * The caller's list itself, not a copy, so changing that list changes what the pager reads.
     */
    private List<Fragment> fragments;

    public CouponInfo_Activity_Adapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
