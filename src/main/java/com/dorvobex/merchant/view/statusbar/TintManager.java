package com.dorvobex.merchant.view.statusbar;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Colours the activity's status bar.
 */
public class TintManager {
    private final Activity activity;
    private boolean tintEnabled;

    public TintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTint(boolean enabled) {
        tintEnabled = enabled;
    }

    /** colorRes is a colour resource id; ignored until the tint is enabled. */
    public void setStatusBarColor(int colorRes) {
        if (tintEnabled) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
