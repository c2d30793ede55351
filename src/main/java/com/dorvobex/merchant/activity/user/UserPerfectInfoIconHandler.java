/*
 * Handles the result of an avatar upload delivered as a Message. On success it shows the new
 * image, stores its URL in AppConfig and in the activity's iconUrl, and otherwise toasts the
 * server's description.
 */
package com.dorvobex.merchant.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.http.respose.UpIcon_Response;

class UserPerfectInfoIconHandler extends Handler {
    final UserPerfectInfoActivity activity;

    UserPerfectInfoIconHandler(UserPerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // The message must carry a non-null UpIcon_Response under the "result" key, or the cast or
        // the isSuccess call fails.
        UpIcon_Response response = (UpIcon_Response) data.getSerializable("result");
        if (response.isSuccess()) {
            CommonUtils.loadNetImage(activity.aQuery, activity.iv_user_icon, response.getHeaderImg(), R.drawable.activity_me_icon);
            AppConfig.setHeaderImg(response.getHeaderImg());
            activity.iconUrl = response.getHeaderImg();
        } else {
            activity.showToast(response.getDesc());
        }
        super.handleMessage(msg);
    }
}
