/*
 * Closes the wallet activity by calling finish when the dialog's action fires.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.view.dialog.ActionCallback;

class WalletCloseListener
  implements ActionCallback
{
  final UseWallet_Activity activity;

  WalletCloseListener(UseWallet_Activity activity)
  {
    this.activity = activity;
  }

  public void onAction()
  {
    this.activity.finish();
  }
}
