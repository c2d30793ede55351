/*
 * On confirm, sends the registration request with the phone number, password, device IMEI and
 * request tag. The value returned by the API call is kept in regFlag, and cancelling does nothing.
 */
package com.dorvobex.merchant.activity.user;

import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.view.dialog.AmountCallback;

class UserRegisterSubmitCallback implements AmountCallback {
    final UserRegisterActivity activity;

    UserRegisterSubmitCallback(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(double amount) {
        activity.regFlag = MerchantApi
                .registerUser(activity.activity, activity.setTag(), activity.phoneNum, activity.password,
                              AppConfig.getImei());
        // The loading indicator is shown only after the request call returns.
        CommonUtils.showLoading(activity.activity);
    }

    @Override
    public void onCancel() {

    }
}
