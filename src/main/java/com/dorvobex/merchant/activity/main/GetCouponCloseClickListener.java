/*
 * Forwards each click, with the clicked view, to the activity's onClick, which decides what the
 * click does.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

class GetCouponCloseClickListener
  implements View.OnClickListener
{
  final GetCoupon_Activity_ activity;

  GetCouponCloseClickListener(GetCoupon_Activity_ activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.onClick(view);
  }
}
