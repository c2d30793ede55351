/*
 * Smoothly scrolls the horizontal strip so the stored checked left position sits the rdo2
 * dimension in from its left edge, with y kept at 0.
 */
package com.dorvobex.merchant.activity.coupon;

import com.dorvobex.merchant.R;

class ScrollToCheckedRunnable
  implements Runnable
{
  final CouponInfo_Activity activity;

  ScrollToCheckedRunnable(CouponInfo_Activity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    activity.horizontalScrollView.smoothScrollTo((int)activity.mCurrentCheckedRadioLeft - (int)activity.getResources().getDimension(R.dimen.rdo2), 0);
  }
}
