package com.dorvobex.merchant.activity.main;

import android.view.View;

import com.dorvobex.merchant.http.entity.Ticket_Entity;

/**
 * Opens the count dialog for the ticket bound when the listener was created.
 */
class GetCouponClickListener
    implements View.OnClickListener
{

    final GetCoupon_Activity activity;
    final Ticket_Entity ticket;

    GetCouponClickListener(GetCoupon_Activity getcoupon_activity, Ticket_Entity ticket_entity)
    {
        activity = getcoupon_activity;
        ticket = ticket_entity;
    }

    @Override
    public void onClick(View view)
    {
    	activity.onTicketSelected(ticket);
    }
}
