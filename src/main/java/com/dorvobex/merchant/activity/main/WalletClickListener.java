package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Any click runs onCloseClick; the clicked view is ignored.
 */
class WalletClickListener
  implements View.OnClickListener
{
  final UseWallet_Activity_ activity;

  WalletClickListener(UseWallet_Activity_ activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.onCloseClick();
  }
}
