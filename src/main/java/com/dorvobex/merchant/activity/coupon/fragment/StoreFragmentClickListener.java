package com.dorvobex.merchant.activity.coupon.fragment;

import android.view.View;

/**
 * Click listener that passes every click, with its view, to the held object's onClick.
 */
class StoreFragmentClickListener
   implements android.view.View.OnClickListener
{

   final StoreFragment_ f;

   StoreFragmentClickListener(StoreFragment_ p1)
   {
       f = p1;
   }

   public void onClick(View p1)
   {
       f.onClick(p1);
   }
}
