/*
 * Amount-dialog handler for one stored-value ticket in ShowTicketList_Activity: a positive amount
 * under 1000000 sets the selection to STORE and confirms the captured ticket with a formatted
 * amount string, while other amounts only show a toast. Cancelling does nothing.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.view.dialog.AmountCallback;

import java.text.DecimalFormat;

class ShowTicketStoreCallback
    implements AmountCallback
{

    final ShowTicketList_Activity activity;
    final Ticket_Entity ticket;

    ShowTicketStoreCallback(ShowTicketList_Activity activity, Ticket_Entity ticket)
    {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm(double inputAmount)
    {
        if (inputAmount > 0.0D && inputAmount < 1000000D)
        {
        	activity.selectCoupon = Coupon_Enum.STORE;
            String amount;
            // Amounts below 1 use String.valueOf, so 0.5 stays "0.5"; the #.00 pattern would drop
            // the leading zero and give ".50".
            if (inputAmount < 1.0D)
            {
                amount = String.valueOf(inputAmount);
            } else
            {
                // Amounts of 1 or more get exactly two decimals with no grouping, so 3 becomes
                // "3.00" and 123456.7 becomes "123456.70"; the decimal separator follows the
                // default locale.
                DecimalFormat decimalformat = new DecimalFormat("#.00");
                amount = decimalformat.format(inputAmount);
            }
            activity.confirmTicket(ticket, amount);
        }
        else if (inputAmount >= 1000000D)
        {
        	activity.showToast("单次充值不能超过1000000元");
        } else
        {
        	activity.showToast("金额不能为负值!");
        }
    }
}
