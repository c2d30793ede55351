/*
 * Holds the use screen only as a reference; its empty onAction leaves all handling to the dialog.
 */
package com.dorvobex.merchant.activity.coupon;

import com.dorvobex.merchant.view.dialog.ActionCallback;

/**
 * "请使用核销专用的印章" 提示的确定按钮：对话框自行关闭，留在本页重新盖章
 */
class StampTipCallback
  implements ActionCallback
{
  final CouponInfo_UseViewAcitivty activity;

  StampTipCallback(CouponInfo_UseViewAcitivty activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
  }
}
