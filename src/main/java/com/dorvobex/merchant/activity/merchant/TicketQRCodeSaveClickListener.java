/*
 * Forwards save-button clicks to the activity's onClick(View), which branches on the view id and
 * saves the code image.
 */
package com.dorvobex.merchant.activity.merchant;

import android.view.View;

class TicketQRCodeSaveClickListener implements View.OnClickListener {
  private final ShowTicketQRCode_Activity_ activity;

  TicketQRCodeSaveClickListener(ShowTicketQRCode_Activity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onClick(view);
  }
}
