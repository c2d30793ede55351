/*
 * Repackages each SMS SDK afterEvent callback as a new Message, with arg1 holding the event code,
 * arg2 the result code and obj the payload. It then sends the Message to the given Handler, which
 * processes it on that Handler's own thread.
 */
package com.dorvobex.merchant.activity.user;

import android.os.Handler;
import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventForwarder extends EventHandler {

    final UserFindPassActivity activity;
    final Handler handler;

    SmsEventForwarder(UserFindPassActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {


        Message msg = new Message();
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        handler.sendMessage(msg);
    }
}
