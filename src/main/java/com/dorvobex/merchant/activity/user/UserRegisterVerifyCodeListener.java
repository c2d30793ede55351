/*
 * Receives codes read by the SMS SDK and hands each one to a registration filler task.
 */
package com.dorvobex.merchant.activity.user;

import android.os.Handler;

import cn.smssdk.SMSSDK;

class UserRegisterVerifyCodeListener implements SMSSDK.VerifyCodeReadListener {
    final UserRegisterActivity activity;

    UserRegisterVerifyCodeListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadVerifyCode(String verifyCode) {
        // The Handler binds to the looper of the calling thread, and the filler runs there about
        // 10 ms later.
        new Handler().postDelayed(new UserRegisterVerifyCodeFiller(this, verifyCode), 10);
    }
}
