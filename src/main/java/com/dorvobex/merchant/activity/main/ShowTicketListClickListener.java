package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Forwards every click, with its view, to the activity's onClick.
 */
class ShowTicketListClickListener
  implements View.OnClickListener
{
  final ShowTicketList_Activity_ activity;

  ShowTicketListClickListener(ShowTicketList_Activity_ showticketlist_activity_)
  {
    this.activity = showticketlist_activity_;
  }

  public void onClick(View paramView)
  {
    this.activity.onClick(paramView);
  }
}
