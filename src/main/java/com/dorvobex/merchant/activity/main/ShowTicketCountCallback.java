/*
 * Count-dialog handler for one ticket in ShowTicketList_Activity: a positive value under one
 * million sets the selection to COUNT and confirms the captured ticket with the value as text;
 * larger, zero or negative values only show a toast.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.view.dialog.AmountCallback;

class ShowTicketCountCallback
    implements AmountCallback
{

    final ShowTicketList_Activity activity;
    final Ticket_Entity ticket;

    ShowTicketCountCallback(ShowTicketList_Activity activity, Ticket_Entity ticket)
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
        	activity.showToast("单次领取不能超过1000000次");
        } else
        {
        	activity.showToast("次数不能为负值!");
        }
    }
}
