/*
 * Records analytics for the two share targets of a CountFragment: onFirst logs
 * CouponInfo_Activity.friendEvent and onSecond logs circleEvent, both against the fragment's
 * activity field.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import com.dorvobex.merchant.activity.coupon.CouponInfo_Activity;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.view.dialog.ShareCallback;

class CountFragmentShareListener
   implements ShareCallback
{

   final CountFragment fragment;

   CountFragmentShareListener(CountFragment fragment)
   {
       this.fragment = fragment;
   }

   public void onFirst()
   {
       AnalyticsHelper.trackEvent(fragment.activity, CouponInfo_Activity.friendEvent);
   }

   public void onSecond()
   {
       AnalyticsHelper.trackEvent(fragment.activity, CouponInfo_Activity.circleEvent);
   }
}
