/*
 * Confirms a count entered in a dialog for one ticket in GetCoupon_Activity: a positive value
 * under one million marks the selection as COUNT and confirms that ticket with the value as text,
 * while any other value only shows a toast. Cancelling does nothing.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.view.dialog.AmountCallback;

class GetCouponCountCallback
    implements AmountCallback
{

    final GetCoupon_Activity activity;
    final Ticket_Entity ticket;

    /**
     * Captures the activity and the ticket the dialog was opened for, so confirming applies to
     * that ticket only.
     */
    GetCouponCountCallback(GetCoupon_Activity activity, Ticket_Entity ticket)
    {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm(double count)
    {
        // The accepted range excludes zero. The value is sent as String.valueOf(count), so 3 becomes
        // "3.0".
        if (count > 0.0D && count < 1000000D)
        {
            activity.selectCoupon = Coupon_Enum.COUNT;
            activity.confirmTicket(ticket, String.valueOf(count));
        }
        else if (count >= 1000000D)
        {
            activity.showToast("\u5355\u6B21\u9886\u53D6\u4E0D\u80FD\u8D85\u8FC71000000\u6B21");
        } else
        {
            activity.showToast("\u6B21\u6570\u4E0D\u80FD\u4E3A\u8D1F\u503C!");
        }
    }
}
