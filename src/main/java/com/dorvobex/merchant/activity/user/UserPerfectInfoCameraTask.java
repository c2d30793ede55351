/*
 * A Runnable that calls createTempUri on the held profile activity each time it is run.
 */
package com.dorvobex.merchant.activity.user;

class UserPerfectInfoCameraTask implements Runnable {
    final UserPerfectInfoActivity activity;

    UserPerfectInfoCameraTask(UserPerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.createTempUri();
    }
}
