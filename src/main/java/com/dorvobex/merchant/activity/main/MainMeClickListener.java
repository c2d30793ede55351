package com.dorvobex.merchant.activity.main;

import android.view.View;

/**
 * Forwards every click unchanged to the activity's onClick, like MainInviteClickListener.
 */
class MainMeClickListener implements View.OnClickListener {
    final Main_Activity_ activity;
    MainMeClickListener(Main_Activity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        this.activity.onClick(v);
    }
}
