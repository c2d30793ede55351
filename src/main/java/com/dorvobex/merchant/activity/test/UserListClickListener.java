/*
 * Forwards clicks on the user-list button to TestActivity_'s onClick, which tells the buttons
 * apart by view id.
 */
package com.dorvobex.merchant.activity.test;

import android.view.View;

class UserListClickListener
    implements View.OnClickListener
{

    final TestActivity_ activity;

    UserListClickListener(TestActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
