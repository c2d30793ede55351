/*
 * Click listener that hands every click, with its view, to onClick on the Me_Activity_ given at
 * construction.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

class MeShareButtonClickListener implements View.OnClickListener {
  final Me_Activity_ activity;

  MeShareButtonClickListener(Me_Activity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onClick(view);
  }
}
