package com.dorvobex.merchant.activity.main;

import android.view.View;
import android.widget.ExpandableListView;


/**
 * Stores the tapped ticket before calling selectTicket, which is passed that ticket's type.
 * Returning false leaves the click unconsumed, so the list's default handling still runs.
 */
class WalletChildClickListener
  implements ExpandableListView.OnChildClickListener
{
  final UseWallet_Activity activity;

  WalletChildClickListener(UseWallet_Activity paramUseWallet_Activity)
  {
    this.activity = paramUseWallet_Activity;
  }

  public boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int paramInt1, int paramInt2, long paramLong)
  {
    this.activity.couponUseHelper.ticket = this.activity.couponUseHelper.merchants.get(paramInt1).getTickets().get(paramInt2);
    this.activity.couponUseHelper.selectTicket(paramInt1, paramInt2, this.activity.couponUseHelper.ticket.getType());
    return false;
  }
}
