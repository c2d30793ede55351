/*
 * Handles the identity-auth response that AppUtils.logout requests. A code of 0 stores the
 * returned token and confirms with a toast. Any other code, or a network error, shows the reason
 * and a retry dialog whose action calls AppUtils.logout again.
 */
package com.dorvobex.merchant.helper;

import android.content.Context;

import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.http.base.HttpResultListener;
import com.dorvobex.merchant.http.respose.IdAuth_Response;
import com.dorvobex.merchant.view.dialog.Dialogs;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 响应退出登录
 */
final class LogoutCallback implements HttpResultListener {

    final String tag;
    final Context context;

    LogoutCallback(String tag, Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public <T> void onHttpSuccess(long requestCode,
            JSONObject response,
            T parsedResponse) {
        // parsedResponse must be an IdAuth_Response, or the cast throws.
        IdAuth_Response idAuthResponse = (IdAuth_Response) parsedResponse;
        if (idAuthResponse.getCode() == 0) {
            AppLogger.debug(tag,
                    "getIdAuth====token====================>");
            AppConfig.setAccessToken(idAuthResponse.getAccessToken());
            CommonUtils.showShortToast(context, "退出成功");
        } else {
            AppLogger.error(tag, idAuthResponse.getDesc());
            CommonUtils.showShortToast(context, idAuthResponse.getDesc());
            // Rejected responses retry through LogoutRetryListener and network errors through
            // LogoutRetryFallbackListener; both call AppUtils.logout with this callback's context
            // and tag.
            Dialogs.showNetErrorTip(context, new LogoutRetryListener(this));
        }
    }

    @Override
    public void onHttpError(long requestCode, VolleyError error) {
        // When the error carries no message, its stack trace is printed and a fixed message is
        // shown instead.
        if (error.getMessage() != null) {
            AppLogger.error(tag, error.getMessage());
            CommonUtils.showShortToast(context, error.getMessage());
        } else {
            error.printStackTrace();
            CommonUtils.showShortToast(context, "退出登录失败，请确保网络可用后重试");
        }

        Dialogs.showNetErrorTip(context, new LogoutRetryFallbackListener(this));
    }
}
