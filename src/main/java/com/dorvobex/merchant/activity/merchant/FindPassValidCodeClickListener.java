/*
 * Forwards every click to the held activity's onClick(View), passing the clicked view through
 * unchanged; it keeps no state of its own.
 */
package com.dorvobex.merchant.activity.merchant;

import android.view.View;

class FindPassValidCodeClickListener implements View.OnClickListener {
  private final MerchantFindPass_Activity_ activity;

  FindPassValidCodeClickListener(MerchantFindPass_Activity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onClick(view);
  }
}
