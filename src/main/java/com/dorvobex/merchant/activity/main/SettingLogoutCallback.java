/*
 * Handles confirmation of logging out from SettingActivity. On confirm it blanks the access token,
 * replaces the stored merchant and remark info with empty entities, records the b_set_quit
 * analytics event, opens the login screen and finishes the settings screen; the dialog's numeric
 * value is ignored and cancelling does nothing.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.activity.merchant.MerchantLogin_Activity;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.entity.Remark_Entity;
import com.dorvobex.merchant.view.dialog.AmountCallback;

class SettingLogoutCallback
    implements AmountCallback
{

    final SettingActivity activity;

    SettingLogoutCallback(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm(double amount)
    {
        // clear the stored login state before returning to the login screen
        AppConfig.setAccessToken("");
        AppConfig.setMerchantInfo(new MerchantInfo_Entity());
        AppConfig.setRemarkInfo(new Remark_Entity());
        AnalyticsHelper.trackEvent(activity.activity, "b_set_quit");
        // The login screen is launched before finish, so the settings screen is closed only after
        // the next screen has been requested.
        MerchantLogin_Activity.launch(activity.activity);
        activity.finish();
    }
}
