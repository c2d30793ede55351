/*
 * Turns SMS SDK callbacks into Messages for a Handler, so they are processed on that Handler's
 * thread.
 */
package com.dorvobex.merchant.activity.user;

import android.os.Handler;
import android.os.Message;

import cn.smssdk.EventHandler;

class UserRegisterSmsEventHandler extends EventHandler {
    final UserRegisterActivity activity;
    final Handler handler;

    UserRegisterSmsEventHandler(UserRegisterActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    // Forwards the SMS SDK event to the UI handler
    @Override
    public void afterEvent(int event, int result, Object data) {
        Message msg = new Message();
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        // The receiver reads the event from arg1, the result from arg2 and the SDK payload from
        // obj.
        handler.sendMessage(msg);
    }
}
