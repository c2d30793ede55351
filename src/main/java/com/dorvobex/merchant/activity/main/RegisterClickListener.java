/*
 * On click, turns off the share-message flag in AppConfig and then opens the user registration
 * screen, passing it a title string.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

import com.dorvobex.merchant.activity.user.UserRegisterActivity;
import com.dorvobex.merchant.config.AppConfig;

class RegisterClickListener implements View.OnClickListener {
    final Main_Activity activity;

    RegisterClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppConfig.setShowShareMsg(false);
        UserRegisterActivity.start(activity.activity, "注册");
    }
}
