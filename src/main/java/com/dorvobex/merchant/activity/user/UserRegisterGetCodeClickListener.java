/*
 * Click listener that passes each click it receives, with the clicked view unchanged, to
 * UserRegisterActivity_.onClick.
 */
package com.dorvobex.merchant.activity.user;

import android.view.View;

class UserRegisterGetCodeClickListener implements android.view.View.OnClickListener {

    final UserRegisterActivity_ activity;

    UserRegisterGetCodeClickListener(UserRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
