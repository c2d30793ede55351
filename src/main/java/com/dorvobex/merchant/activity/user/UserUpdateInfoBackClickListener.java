/*
 * Forwards each click on the view it is attached to, with that view, to the held activity's
 * onClick method.
 */
package com.dorvobex.merchant.activity.user;

import android.view.View;

class UserUpdateInfoBackClickListener implements View.OnClickListener {
    final UserUpdateInfoActivity_ activity;

    UserUpdateInfoBackClickListener(UserUpdateInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
