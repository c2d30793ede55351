package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Forwards every click, with its view, to the activity's onClick.
 */
class GetCouponClickListener2
  implements View.OnClickListener
{
  final GetCoupon_Activity_ activity;

  GetCouponClickListener2(GetCoupon_Activity_ paramGetCoupon_Activity_)
  {
    this.activity = paramGetCoupon_Activity_;
  }

  public void onClick(View paramView)
  {
    this.activity.onClick(paramView);
  }
}
