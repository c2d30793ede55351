/*
 * Opens the coupon use screen for one row of a CoucherCouponAdapter, passing the COUCHER kind and
 * the ticket at the stored position.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.app.Activity;
import android.view.View;

import com.dorvobex.merchant.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;

class CoucherItemClickListener
   implements android.view.View.OnClickListener
{

   final CoucherCouponAdapter adapter;
   final int position;

   CoucherItemClickListener(CoucherCouponAdapter adapter, int position)
   {
       this.adapter = adapter;
       this.position = position;
   }

   public void onClick(View view)
   {
       // The ticket is read from the adapter's list at click time, and the adapter's context must
       // be an Activity for the cast to hold.
       CouponInfo_UseViewAcitivty.launchWithTicket((Activity)adapter.context, Coupon_Enum.COUCHER, 
               adapter.tickets.get(position));
   }
}
