/*
 * Forwards every click to the held activity's onClick(View), passing the clicked view through
 * unchanged; it keeps no state.
 */
package com.dorvobex.merchant.activity.merchant;

import android.view.View;

class AgainQRCodeSaveClickListener implements View.OnClickListener {
  private final ShowAgainQRCode_Activity_ activity;

  AgainQRCodeSaveClickListener(ShowAgainQRCode_Activity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onClick(view);
  }
}
