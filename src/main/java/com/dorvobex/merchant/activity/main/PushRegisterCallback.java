/*
 * Receives the result of push registration. Both outcomes are logged, and the same text is placed
 * in the activity's pushMessage and sent on. Success also stores the token's string form in
 * AppConfig.
 */
package com.dorvobex.merchant.activity.main;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppLogger;

class PushRegisterCallback implements XGIOperateCallback {
    final Main_Activity activity;

    PushRegisterCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object token, int flag) {
        AppLogger.warn("TPush", "+++ register push sucess. token:" + token);
        activity.pushMessage.obj = "+++ register push sucess. token:" + token;
        // sendToTarget delivers the message to the Handler it was obtained from, which handles it
        // on that Handler's thread.
        activity.pushMessage.sendToTarget();

        CacheManager.getRegisterInfo(activity.getApplicationContext());
        AppConfig.setXgToken(token.toString());
    }

    @Override
    public void onFail(Object token, int errCode, String msg) {
        AppLogger.warn("TPush", "+++ register push fail. token:" + token + ", errCode:" + errCode + ",msg:" + msg);
        activity.pushMessage.obj = "+++ register push fail. token:" + token + ", errCode:" + errCode + ",msg:" + msg;
        activity.pushMessage.sendToTarget();
    }
}
