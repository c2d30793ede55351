/*
 * Forwards each click to the generated use-success activity's onClick, passing the clicked view
 * unchanged.
 */
package com.dorvobex.merchant.activity.coupon;

import android.view.View;

class UseSuccessClickForwarder
  implements View.OnClickListener
{
  final CouponInfo_UseSeccessActivity_ activity;

  UseSuccessClickForwarder(CouponInfo_UseSeccessActivity_ activity)
  {
    this.activity = activity;
  }
  public void onClick(View view)
  {
    activity.onClick(view);
  }
}
