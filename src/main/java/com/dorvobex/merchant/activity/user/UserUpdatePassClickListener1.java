package com.dorvobex.merchant.activity.user;

import android.view.View;

/**
 * Forwards every click it receives to the activity's single onClick dispatcher.
 */
class UserUpdatePassClickListener1 implements View.OnClickListener {
    final UserUpdatePassActivity_ activity;

    UserUpdatePassClickListener1(UserUpdatePassActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
