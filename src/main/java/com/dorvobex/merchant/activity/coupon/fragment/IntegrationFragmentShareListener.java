/*
 * Records analytics for the two share targets of an IntegrationFragment: onFirst logs
 * CouponInfo_Activity.friendEvent and onSecond logs circleEvent, both against the fragment's
 * activity field.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import com.dorvobex.merchant.activity.coupon.CouponInfo_Activity;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.view.dialog.ShareCallback;

class IntegrationFragmentShareListener
   implements ShareCallback
{

   final IntegrationFragment fragment;

   IntegrationFragmentShareListener(IntegrationFragment fragment)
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
