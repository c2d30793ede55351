/*
 * Routes a click to confirmLogout on the settings activity given at construction; the clicked view
 * itself is not passed on.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Asks for logout confirmation on click.
 */
class SettingLogoutClickListener
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingLogoutClickListener(SettingActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.confirmLogout();
    }
}
