/*
 * Forwards each click on the view it is attached to, with that view, to the held login activity's
 * onClick method.
 */
package com.dorvobex.merchant.activity.user;

import android.view.View;

class UserLoginFindPassClickListener implements View.OnClickListener {
    final UserLoginActivity_ activity;

    UserLoginFindPassClickListener(UserLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
