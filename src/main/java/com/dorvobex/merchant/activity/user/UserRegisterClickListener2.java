package com.dorvobex.merchant.activity.user;

import android.view.View;

/**
 * Forwards each click to the activity's shared onClick method unchanged.
 */
class UserRegisterClickListener2 implements View.OnClickListener {
    final UserRegisterActivity_ activity;

    UserRegisterClickListener2(UserRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
