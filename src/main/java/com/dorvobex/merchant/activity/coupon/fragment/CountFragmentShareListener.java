package com.dorvobex.merchant.activity.coupon.fragment;

import com.dorvobex.merchant.activity.coupon.CouponInfo_Activity;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.view.dialog.ShareCallback;

/**
 * Records an analytics event for each share target picked in the share dialog.
 */
class CountFragmentShareListener
   implements ShareCallback
{

   final CountFragment f;

   CountFragmentShareListener(CountFragment p1)
   {
       f = p1;
   }

   public void onFirst()
   {
       // Uses the shared friend event name defined on CouponInfo_Activity.
       AnalyticsHelper.trackEvent(f.activity, CouponInfo_Activity.friendEvent);
   }

   public void onSecond()
   {
       AnalyticsHelper.trackEvent(f.activity, CouponInfo_Activity.circleEvent);
   }
}
