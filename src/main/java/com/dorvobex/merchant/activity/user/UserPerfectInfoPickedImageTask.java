/*
 * Holds an activity and a result intent so that handleImageResult runs on that intent wherever and
 * whenever the task is posted.
 */
package com.dorvobex.merchant.activity.user;

import android.content.Intent;

import java.io.IOException;

class UserPerfectInfoPickedImageTask implements Runnable {
    final UserPerfectInfoActivity activity;
    /**
     * Kept until run(), so the result can be handled after it was delivered.
     */
    final Intent intent;

    UserPerfectInfoPickedImageTask(UserPerfectInfoActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        // An IOException from handleImageResult is printed, not rethrown, so run() completes
        // normally.
        try {
            activity.handleImageResult(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
