/*
 * Checks a recharge amount entered in an amount dialog for one ticket. Values strictly between 0
 * and 1000000 mark the selection as a store coupon and confirm the ticket with the amount as text.
 * Other values show a toast.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.view.dialog.AmountCallback;

import java.text.DecimalFormat;

class StoreRechargeInputListener
  implements AmountCallback
{
  final GetCoupon_Activity activity;
  final Ticket_Entity ticket;

  StoreRechargeInputListener(GetCoupon_Activity activity, Ticket_Entity ticket)
  {
    this.activity = activity;
    this.ticket = ticket;
  }

  public void onConfirm(double value)
  {
    if ((value > 0.0D) && (value < 1000000.0D))
    {
      this.activity.selectCoupon = Coupon_Enum.STORE;
      String amount = null;
      // Below 1 the plain double text is used, for example 0.5 gives "0.5", because "#.00" would
      // drop the leading zero and give ".50". From 1 up, 12.5 gives "12.50".
      if (value < 1.0D)
        amount = String.valueOf(value);
      else
        amount = new DecimalFormat("#.00").format(value);
      this.activity.confirmTicket(this.ticket, amount);
      return;
    }
    if (value >= 1000000.0D)
    {
      this.activity.showToast("单次充值不能超过1000000元");
      return;
    }
    // Zero also reaches this message, because the first check needs a value above 0.
    this.activity.showToast("金额不能为负值!");
  }

  /**
   * Cancelling does nothing here.
   */
  public void onCancel()
  {
  }
}
