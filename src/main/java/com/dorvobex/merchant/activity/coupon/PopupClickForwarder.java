/*
 * Hands each click on its view to the given popup activity's onClick, passing the clicked view
 * unchanged.
 */
package com.dorvobex.merchant.activity.coupon;

import android.view.View;

class PopupClickForwarder
  implements View.OnClickListener
{
  final CouponInfoPopupActivity_ activity;

  PopupClickForwarder(CouponInfoPopupActivity_ activity)
  {
    this.activity = activity;
  }
  public void onClick(View view)
  {
    activity.onClick(view);
  }
}
