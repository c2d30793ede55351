package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Opens the feedback page on click.
 */
class SettingClickListener4
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingClickListener4(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.openFeedback();
    }
}
