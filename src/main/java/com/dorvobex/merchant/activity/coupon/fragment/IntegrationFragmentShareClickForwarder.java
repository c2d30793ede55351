/*
 * Hands every click it receives, with the same view, to the IntegrationFragment_ instance's
 * onClick.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.view.View;

class IntegrationFragmentShareClickForwarder
   implements android.view.View.OnClickListener
{

   final IntegrationFragment_ f;

   IntegrationFragmentShareClickForwarder(IntegrationFragment_ p1)
   {
       f = p1;
   }

   public void onClick(View p1)
   {
       f.onClick(p1);
   }
}
