package com.dorvobex.merchant.activity.coupon.fragment;

import android.view.View;

/**
 * Click listener that passes each click to the held object's onClick.
 */
class PrintingFragmentClickForwarder
   implements android.view.View.OnClickListener
{

   final PrintingFragment_ f;

   PrintingFragmentClickForwarder(PrintingFragment_ p1)
   {
       f = p1;
   }

   public void onClick(View p1)
   {
       f.onClick(p1);
   }
}
