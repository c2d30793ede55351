package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Closes the settings page on click.
 */
class SettingClickListener5
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingClickListener5(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.closePage();
    }
}
