/*
 * Checks an amount entered in the stored-value dialog. When the amount is in range and the
 * ticket's value covers it, the callback records it on the use screen and submits the use request;
 * otherwise it shows a toast.
 */
package com.dorvobex.merchant.activity.coupon;

import android.widget.Toast;

import com.dorvobex.merchant.view.dialog.AmountCallback;

class BalanceNumericalCallback
  implements AmountCallback
{
  final CouponInfo_UseViewAcitivty activity;

  BalanceNumericalCallback(CouponInfo_UseViewAcitivty activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm(double doubleValue)
  {
    // The accepted range is 0 inclusive to 1000000 exclusive. For example, 250.5 against a ticket
    // value of 300 is submitted, and exactly 1000000 gets the limit toast.
    if (doubleValue >= 0 && doubleValue < 1000000)
    {
      activity.numerical = doubleValue;
      // The ticket value must parse as a double.
      if (Double.parseDouble(activity.ticket.getValue()) >= activity.numerical)
        activity.confirmTicket(activity.numerical);
      else
        Toast.makeText(activity.activity, "余额不足!", Toast.LENGTH_SHORT).show();
    }
    else if (doubleValue >= 1000000)
      activity.showToast("单次使用不能超过1000000元");
    else
      Toast.makeText(activity.activity, "金额不能为负值!", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCancel()
  {
  }
}
