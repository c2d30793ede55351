/*
 * Forwards close-button clicks to the activity's onClick(View), which branches on the view id and
 * calls closeActivity.
 */
package com.dorvobex.merchant.activity.merchant;

import android.view.View;

class TicketQRCodeCloseClickListener implements View.OnClickListener {
  private final ShowTicketQRCode_Activity_ activity;

  TicketQRCodeCloseClickListener(ShowTicketQRCode_Activity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onClick(view);
  }
}
