/*
 * Points-dialog handler for one ticket in ShowTicketList_Activity: a value from 0 up to but not
 * including 1000000 sets the selection to INTEGRATION and confirms the captured ticket with the
 * value as text, while larger or negative values only show a toast. Cancelling does nothing.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.view.dialog.AmountCallback;

class ShowTicketIntegrationCallback
    implements AmountCallback
{

    final ShowTicketList_Activity activity;
    final Ticket_Entity ticket;

    ShowTicketIntegrationCallback(ShowTicketList_Activity activity, Ticket_Entity ticket)
    {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm(double points)
    {
        // Unlike the count check, zero is accepted here. The value is sent as String.valueOf(points),
        // so 50 becomes "50.0".
        if (points >= 0.0D && points < 1000000D)
        {
        	activity.selectCoupon = Coupon_Enum.INTEGRATION;
        	activity.confirmTicket(ticket, String.valueOf(points));
        }
        else if (points >= 1000000D)
        {
        	activity.showToast("单次获取不能超过1000000积分");
        } else
        {
        	activity.showToast("积分不能为负值!");
        }
    }
}
