/*
 * Passes every click it receives, with the clicked view, straight on to the StoreFragment_
 * instance's onClick method.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.view.View;

class StoreFragmentClickListener
   implements android.view.View.OnClickListener
{

   final StoreFragment_ fragment;

   StoreFragmentClickListener(StoreFragment_ fragment)
   {
       this.fragment = fragment;
   }

   public void onClick(View view)
   {
       fragment.onClick(view);
   }
}
