/*
 * Routes a click to openManual on the settings activity given at construction; the clicked view
 * itself is not passed on.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Opens the manual on click.
 */
class SettingManualClickListener
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingManualClickListener(SettingActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openManual();
    }
}
