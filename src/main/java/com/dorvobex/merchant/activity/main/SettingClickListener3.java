package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Asks for logout confirmation on click.
 */
class SettingClickListener3
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingClickListener3(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.confirmLogout();
    }
}
