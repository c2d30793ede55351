package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Opens the manual on click.
 */
class SettingClickListener2
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingClickListener2(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.openManual();
    }
}
