/*
 * Logs analytics when a share target is picked from a PrintingFragment: onFirst sends the
 * share_first_friend event and onSecond sends share_first_circle, using the fragment's activity
 * field.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.view.dialog.ShareCallback;

class PrintingFragmentShareListener
   implements ShareCallback
{

   final PrintingFragment fragment;

   PrintingFragmentShareListener(PrintingFragment fragment)
   {
       this.fragment = fragment;
   }

   public void onFirst()
   {
       AnalyticsHelper.trackEvent(fragment.activity, "share_first_friend");
   }

   public void onSecond()
   {
       AnalyticsHelper.trackEvent(fragment.activity, "share_first_circle");
   }
}
