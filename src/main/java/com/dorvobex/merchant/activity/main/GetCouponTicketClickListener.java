/*
 * Click listener bound to one ticket view that passes the ticket it was built with to
 * GetCoupon_Activity.onTicketSelected on every click.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

import com.dorvobex.merchant.http.entity.Ticket_Entity;

class GetCouponTicketClickListener
    implements View.OnClickListener
{

    final GetCoupon_Activity activity;
    final Ticket_Entity ticket;

    GetCouponTicketClickListener(GetCoupon_Activity activity, Ticket_Entity ticket)
    {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View view)
    {
    	activity.onTicketSelected(ticket);
    }
}
