/*
 * On a child click in the wallet list, stores the ticket at that group and child position as the
 * helper's current ticket. It then passes both positions and that ticket's type to selectTicket.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;
import android.widget.ExpandableListView;


class WalletChildClickListener
  implements ExpandableListView.OnChildClickListener
{
  final UseWallet_Activity activity;

  WalletChildClickListener(UseWallet_Activity activity)
  {
    this.activity = activity;
  }

  public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
  {
    this.activity.couponUseHelper.ticket = this.activity.couponUseHelper.merchants.get(groupPosition).getTickets().get(childPosition);
    this.activity.couponUseHelper.selectTicket(groupPosition, childPosition, this.activity.couponUseHelper.ticket.getType());
    // Returning false reports the click as not consumed, so the list's default click handling
    // still runs.
    return false;
  }
}
