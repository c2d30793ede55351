package com.dorvobex.merchant.activity.coupon.fragment;

import android.app.Activity;
import android.view.View;

import com.dorvobex.merchant.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;

/**
 * Opens the use screen for one gift coupon ticket.
 */
class GiftCouponItemClickListener
   implements android.view.View.OnClickListener
{

   final GiftCouponAdapter adapter;
   final int position;

   GiftCouponItemClickListener(GiftCouponAdapter p1, int p2)
   {
       adapter = p1;
       position = p2;
   }

   public void onClick(View p1)
   {
       // Needs an Activity context. The ticket is fetched at click time, so position must still be
       // valid.
       CouponInfo_UseViewAcitivty.launchWithTicket((Activity)adapter.context, Coupon_Enum.GIFT_CERTIFICATE, 
               adapter.tickets.get(position));
   }
}
