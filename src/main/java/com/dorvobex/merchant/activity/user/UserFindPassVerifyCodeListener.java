/*
 * Receives codes read by the SMS SDK and hands each one to a filler task.
 */
package com.dorvobex.merchant.activity.user;

import android.os.Handler;

import cn.smssdk.SMSSDK;

class UserFindPassVerifyCodeListener implements SMSSDK.VerifyCodeReadListener {
    final UserFindPassActivity activity;

    UserFindPassVerifyCodeListener(UserFindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadVerifyCode(String verifyCode) {
        // The Handler binds to the looper of the calling thread, and the filler runs there about
        // 10 ms later.
        new Handler().postDelayed(new UserFindPassVerifyCodeFiller(this, verifyCode), 10);
    }
}
