/*
 * Routes a click to checkUpdate on the settings activity given at construction; the clicked view
 * itself is not passed on.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Runs the update check on click.
 */
class SettingUpdateClickListener
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingUpdateClickListener(SettingActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.checkUpdate();
    }
}
