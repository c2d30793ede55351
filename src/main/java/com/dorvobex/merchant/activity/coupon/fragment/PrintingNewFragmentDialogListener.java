/*
 * Records which option was picked in a share dialog. The first option logs
 * CouponInfo_Activity.friendEvent and the second logs CouponInfo_Activity.circleEvent, each
 * through AnalyticsHelper with the fragment's activity as context.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import com.dorvobex.merchant.activity.coupon.CouponInfo_Activity;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.view.dialog.ShareCallback;

class PrintingNewFragmentDialogListener implements ShareCallback {

    final PrintingNewFragment fragment;

    PrintingNewFragmentDialogListener(PrintingNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirst() {
        AnalyticsHelper.trackEvent(fragment.activity, CouponInfo_Activity.friendEvent);
    }

    @Override
    public void onSecond() {
        AnalyticsHelper.trackEvent(fragment.activity, CouponInfo_Activity.circleEvent);
    }
}
