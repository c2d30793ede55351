/*
 * Forwards each click to the generated red packet dialog activity's onClick with the clicked view,
 * so all handling stays in that method.
 */
package com.dorvobex.merchant.activity.coupon;

import android.view.View;

class RedPacketDialogCloseClickForwarder
  implements View.OnClickListener
{
  final CouponInfo_RedPaketDialog_Activity_ activity;

  RedPacketDialogCloseClickForwarder(CouponInfo_RedPaketDialog_Activity_ activity)
  {
    this.activity = activity;
  }
  public void onClick(View view)
  {
    activity.onClick(view);
  }
}
