package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Any click runs goToMain; the clicked view is ignored.
 */
class GuideClickListener
  implements View.OnClickListener
{
  final Guide_Activity_ activity;

  GuideClickListener(Guide_Activity_ activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.goToMain();
  }
}
