/*
 * Forwards every click to the held activity's onClick(View), passing the clicked view through
 * unchanged; it keeps no state.
 */
package com.dorvobex.merchant.activity.merchant;

import android.view.View;

class LoginFindPassClickListener implements View.OnClickListener {
  private final MerchantLogin_Activity_ activity;

  LoginFindPassClickListener(MerchantLogin_Activity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onClick(view);
  }
}
