package com.dorvobex.merchant.activity.user;

import android.view.View;

/**
 * Forwards each click to the activity's shared onClick method unchanged.
 */
class UserRegisterClickListener1 implements View.OnClickListener {
    final UserRegisterActivity_ activity;

    UserRegisterClickListener1(UserRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
