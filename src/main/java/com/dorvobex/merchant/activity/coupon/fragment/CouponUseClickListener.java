/*
 * A click listener made for one ticket that opens the use screen for that ticket as a PRINTING
 * coupon, launched from the adapter's context.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.app.Activity;
import android.view.View;

import com.dorvobex.merchant.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.http.entity.Ticket_Entity;

/**
 * Opens the use screen for one full stamp card.
 */
class CouponUseClickListener
   implements android.view.View.OnClickListener
{

   final CouponTicketAdapter adapter;
   final Ticket_Entity ticket;

   CouponUseClickListener(CouponTicketAdapter adapter, Ticket_Entity ticket)
   {
       this.adapter = adapter;
       this.ticket = ticket;
   }

   public void onClick(View view)
   {
       // The adapter's context must be an Activity, or this cast throws ClassCastException.
       CouponInfo_UseViewAcitivty.launchWithTicket((Activity)adapter.context, Coupon_Enum.PRINTING, ticket);
   }
}
