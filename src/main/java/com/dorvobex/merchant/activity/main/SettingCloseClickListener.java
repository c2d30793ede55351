/*
 * Routes a click to closePage on the settings activity given at construction; the clicked view
 * itself is not passed on.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Closes the settings page on click.
 */
class SettingCloseClickListener
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingCloseClickListener(SettingActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.closePage();
    }
}
