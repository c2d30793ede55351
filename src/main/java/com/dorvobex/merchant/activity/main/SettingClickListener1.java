package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Runs the update check on click.
 */
class SettingClickListener1
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingClickListener1(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.checkUpdate();
    }
}
