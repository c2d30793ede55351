/*
 * Opens the coupon use screen for one row of a DiscountCouponAdapter, passing the DISCOUNT kind
 * and the ticket at the stored position.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.app.Activity;
import android.view.View;

import com.dorvobex.merchant.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;

class DiscountItemClickListener
   implements android.view.View.OnClickListener
{

   final DiscountCouponAdapter adapter;
   final int position;

   DiscountItemClickListener(DiscountCouponAdapter adapter, int position)
   {
       this.adapter = adapter;
       this.position = position;
   }

   public void onClick(View view)
   {
       // The ticket is looked up in the adapter's list when clicked, and the adapter's context
       // must be an Activity or the cast throws.
       CouponInfo_UseViewAcitivty.launchWithTicket((Activity)adapter.context, Coupon_Enum.DISCOUNT, 
               adapter.tickets.get(position));
   }
}
