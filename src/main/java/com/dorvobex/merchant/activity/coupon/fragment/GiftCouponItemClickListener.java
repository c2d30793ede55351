/*
 * Opens the coupon use screen for one row of a GiftCouponAdapter, passing the GIFT_CERTIFICATE
 * kind and the ticket at the stored position.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.app.Activity;
import android.view.View;

import com.dorvobex.merchant.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;

class GiftCouponItemClickListener
   implements android.view.View.OnClickListener
{

   final GiftCouponAdapter adapter;
   final int position;

   GiftCouponItemClickListener(GiftCouponAdapter adapter, int position)
   {
       this.adapter = adapter;
       this.position = position;
   }

   public void onClick(View view)
   {
       // The ticket is fetched from the adapter's current list on click, and the adapter's context
       // must be an Activity for the cast to succeed.
       CouponInfo_UseViewAcitivty.launchWithTicket((Activity)adapter.context, Coupon_Enum.GIFT_CERTIFICATE, 
               adapter.tickets.get(position));
   }
}
