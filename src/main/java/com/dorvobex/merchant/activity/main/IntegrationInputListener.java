/*
 * Checks a points amount entered in an amount dialog for one ticket. Values from 0 up to, but not
 * including, 1000000 mark the activity's selection as an integration coupon and confirm the ticket
 * with that amount. Any other value shows a toast.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.view.dialog.AmountCallback;

class IntegrationInputListener
  implements AmountCallback
{
  final GetCoupon_Activity activity;
  final Ticket_Entity ticket;

  IntegrationInputListener(GetCoupon_Activity activity, Ticket_Entity ticket)
  {
    this.activity = activity;
    this.ticket = ticket;
  }

  public void onConfirm(double points)
  {
    if ((points >= 0.0D) && (points < 1000000.0D))
    {
      this.activity.selectCoupon = Coupon_Enum.INTEGRATION;
      // String.valueOf keeps the double form, so 50 points is sent as "50.0".
      this.activity.confirmTicket(this.ticket, String.valueOf(points));
      return;
    }
    if (points >= 1000000.0D)
    {
      this.activity.showToast("单次获取不能超过1000000积分");
      return;
    }
    // Any value that is neither in range nor at least 1000000, such as -5, ends here.
    this.activity.showToast("积分不能为负值!");
  }

  public void onCancel()
  {
    // Cancelling only hides the loading indicator.
    CommonUtils.hideLoading();
  }
}
