package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Any click runs goToMain; the clicked view is ignored.
 */
class GuideClickListener
  implements View.OnClickListener
{
  final Guide_Activity_ activity;

  GuideClickListener(Guide_Activity_ paramGuide_Activity_)
  {
    this.activity = paramGuide_Activity_;
  }

  public void onClick(View paramView)
  {
    this.activity.goToMain();
  }
}
