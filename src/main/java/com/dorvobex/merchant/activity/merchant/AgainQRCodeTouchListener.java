package com.dorvobex.merchant.activity.merchant;

import android.view.MotionEvent;
import android.view.View;

import com.dorvobex.merchant.R;

/**
 * Dims the save button text on press and restores it on release or cancel. Returning false
 * lets the click still fire.
 */
class AgainQRCodeTouchListener implements View.OnTouchListener {
  private final ShowAgainQRCode_Activity activity;

  AgainQRCodeTouchListener(ShowAgainQRCode_Activity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if(event.getAction()== MotionEvent.ACTION_DOWN){
      activity.bun_save_qrcode.setTextColor(activity.activity.getResources().getColor(R.color.public_transparent_30));
    }else if(event.getAction()== MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL){
      activity.bun_save_qrcode.setTextColor(activity.activity.getResources().getColor(R.color.public_transparent_20));
    }
    return false;
  }
}
