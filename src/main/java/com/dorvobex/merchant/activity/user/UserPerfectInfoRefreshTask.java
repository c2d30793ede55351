package com.dorvobex.merchant.activity.user;

/**
 * Runnable wrapper so createTempUri runs wherever this task is posted.
 */
class UserPerfectInfoRefreshTask implements Runnable {
    final UserPerfectInfoActivity activity;

    UserPerfectInfoRefreshTask(UserPerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.createTempUri();
    }
}
