/*
 * A Runnable that shows or hides the main screen's network prompt layout, according to the flag
 * fixed when it was built.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

class NetPromptVisibilityTask implements Runnable {
    final Main_Activity activity;
    final boolean netPromptVisible;

    NetPromptVisibilityTask(Main_Activity activity, boolean netPromptVisible) {
        this.activity = activity;
        this.netPromptVisible = netPromptVisible;
    }

    @Override
    public void run() {
        if (netPromptVisible) {
            activity.rl_main_netPrompt.setVisibility(View.VISIBLE);
        } else {
            // It uses GONE rather than INVISIBLE, so the hidden prompt takes up no layout space.
            activity.rl_main_netPrompt.setVisibility(View.GONE);
        }
    }
}
