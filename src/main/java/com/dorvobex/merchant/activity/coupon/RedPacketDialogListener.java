/*
 * Amount-dialog callback for the red packet screen that ignores the entered value. Confirming
 * clears the stored red envelope JSON and closes the dialog activity, and cancelling does nothing.
 */
package com.dorvobex.merchant.activity.coupon;

import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.view.dialog.AmountCallback;

class RedPacketDialogListener
  implements AmountCallback
{
  final CouponInfo_RedPaketDialog_Activity dialogActivity;

  RedPacketDialogListener(CouponInfo_RedPaketDialog_Activity dialogActivity)
  {
    this.dialogActivity = dialogActivity;
  }

  @Override
  public void onConfirm(double doubleValue)
  {
    AppConfig.setRedEnvelopeJson("");
    dialogActivity.finish();
  }

  @Override
  public void onCancel()
  {
  }
}
