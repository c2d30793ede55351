package com.dorvobex.merchant.activity.user;

import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.view.dialog.AmountCallback;

/**
 * Stores the userLogin result in loginFlag during onConfirm, and onCancel then hides the
 * loading indicator.
 */
class UserLoginSubmitCallback implements AmountCallback {
    final UserLoginActivity activity;

    UserLoginSubmitCallback(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(double amount) {
        activity.loginFlag = MerchantApi
                .userLogin(activity.activity, activity.setTag(), activity.phone, activity.password);
    }

    @Override
    public void onCancel() {
        CommonUtils.hideLoading();
    }
}
