/*
 * Opens the share chooser on the red packet dialog activity, with a callback that reaches that
 * activity through this runnable.
 */
package com.dorvobex.merchant.activity.coupon;

import com.dorvobex.merchant.view.dialog.Dialogs;

class RedPacketShareRunnable
  implements Runnable
{
  final CouponInfo_RedPaketDialog_Activity activity;

  RedPacketShareRunnable(CouponInfo_RedPaketDialog_Activity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    Dialogs.showSelectWechat(activity.activity, new RedPacketShareCallback(this));
  }
}
