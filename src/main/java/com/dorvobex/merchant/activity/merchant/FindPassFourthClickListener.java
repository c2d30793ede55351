package com.dorvobex.merchant.activity.merchant;

import android.view.View;

/**
 * Passes clicks on to the activity's onClick, which switches on id.
 */
class FindPassFourthClickListener implements View.OnClickListener {
  private final MerchantFindPass_Activity_ activity;

  FindPassFourthClickListener(MerchantFindPass_Activity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onClick(view);
  }
}
