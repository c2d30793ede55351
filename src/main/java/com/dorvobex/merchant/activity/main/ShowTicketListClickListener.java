/*
 * Forwards each click, with the clicked view, to the ticket list activity's onClick, which handles
 * it.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

class ShowTicketListClickListener
  implements View.OnClickListener
{
  final ShowTicketList_Activity_ activity;

  ShowTicketListClickListener(ShowTicketList_Activity_ activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.onClick(view);
  }
}
