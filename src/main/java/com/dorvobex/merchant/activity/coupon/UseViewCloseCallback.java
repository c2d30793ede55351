/*
 * Dialog action callback that finishes the use screen; the use-result error dialog passes it so
 * that its action closes the screen.
 */
package com.dorvobex.merchant.activity.coupon;

import com.dorvobex.merchant.view.dialog.ActionCallback;

class UseViewCloseCallback
  implements ActionCallback
{
  final CouponInfo_UseViewAcitivty activity;

  UseViewCloseCallback(CouponInfo_UseViewAcitivty activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    activity.finish();
  }
}
