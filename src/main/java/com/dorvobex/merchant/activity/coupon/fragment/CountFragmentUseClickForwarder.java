/*
 * Hands every click it receives, with the same view, to the CountFragment_ instance's onClick.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.view.View;

class CountFragmentUseClickForwarder
   implements android.view.View.OnClickListener
{

   final CountFragment_ f;

   CountFragmentUseClickForwarder(CountFragment_ p1)
   {
       f = p1;
   }

   public void onClick(View p1)
   {
       f.onClick(p1);
   }
}
