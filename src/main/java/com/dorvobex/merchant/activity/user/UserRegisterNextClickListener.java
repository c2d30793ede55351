/*
 * Click listener that forwards each click, passing the clicked view as is, to the onClick method
 * of UserRegisterActivity_.
 */
package com.dorvobex.merchant.activity.user;

import android.view.View;

class UserRegisterNextClickListener implements android.view.View.OnClickListener {

    final UserRegisterActivity_ activity;

    UserRegisterNextClickListener(UserRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
