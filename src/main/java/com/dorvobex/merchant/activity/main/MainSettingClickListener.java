/*
 * Click listener that forwards each click and its view to onClick on the Main_Activity_ given at
 * construction.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

class MainSettingClickListener implements View.OnClickListener {
  final Main_Activity_ activity;

  MainSettingClickListener(Main_Activity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onClick(view);
  }
}
