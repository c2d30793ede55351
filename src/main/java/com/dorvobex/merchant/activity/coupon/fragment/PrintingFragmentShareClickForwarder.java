/*
 * Hands every click it receives, with the same view, to the PrintingFragment_ instance's onClick.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.view.View;

class PrintingFragmentShareClickForwarder
   implements android.view.View.OnClickListener
{

   final PrintingFragment_ f;

   PrintingFragmentShareClickForwarder(PrintingFragment_ p1)
   {
       f = p1;
   }

   public void onClick(View p1)
   {
       f.onClick(p1);
   }
}
