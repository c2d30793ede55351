/*
 * Routes a click to openFeedback on the settings activity given at construction; the clicked view
 * itself is not passed on.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Opens the feedback page on click.
 */
class SettingFeedbackClickListener
    implements View.OnClickListener
{

    final SettingActivity_ activity;

    SettingFeedbackClickListener(SettingActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openFeedback();
    }
}
