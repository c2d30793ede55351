/*
 * Click listener that relays every click, with its view unchanged, to
 * UserRegisterActivity_.onClick for handling there.
 */
package com.dorvobex.merchant.activity.user;

import android.view.View;

class UserRegisterSmsTipClickListener implements View.OnClickListener {
    final UserRegisterActivity_ activity;

    UserRegisterSmsTipClickListener(UserRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
