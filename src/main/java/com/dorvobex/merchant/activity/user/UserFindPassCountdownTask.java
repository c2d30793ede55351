/*
 * Runs one tick of the SMS-code countdown on the password-recovery screen by decrementing the
 * activity's shared time counter. While time stays positive, it shows the remaining seconds in the
 * tip, disables the tip and the get-code button, and schedules itself again. When time falls to
 * zero or below, the loop ends and the controls are re-enabled.
 */
package com.dorvobex.merchant.activity.user;

import android.text.Html;

import com.dorvobex.merchant.R;

class UserFindPassCountdownTask implements Runnable {
    final UserFindPassActivity activity;

    UserFindPassCountdownTask(UserFindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // For example, time 1 becomes 0 and takes the finish branch. After the code filler sets
        // time to 0, the next tick makes it -1, which the <= 0 check also treats as finished.
        activity.time--;
        if (activity.time <= 0) {
            // Countdown finished: reset the timer and re-enable the code button
            String msg = activity.activity.getString(R.string.smssdk_unreceive_identify_code, activity.time);
            activity.tv_sms_tip.setText(Html.fromHtml(msg));
            activity.tv_sms_tip.setEnabled(true);
            activity.time = UserFindPassActivity.COUNTDOWN_SECONDS;
            activity.btn_reg_getValidCode.setEnabled(true);
            activity.btn_reg_getValidCode.setBackgroundResource(R.drawable.drawable_activity_user_button_code_selector);
        } else {
            String msg = activity.activity.getString(R.string.smssdk_receive_msg, activity.time);
            activity.tv_sms_tip.setText(Html.fromHtml(msg));
            activity.tv_sms_tip.setEnabled(false);
            activity.btn_reg_getValidCode.setEnabled(false);
            activity.btn_reg_getValidCode.setBackgroundResource(R.drawable.drawable_activity_user_button_code_disable);
            // Re-arming happens only in this branch, so the finish branch is what stops the
            // repeating ticks.
            activity.startCountdown();
        }
    }
}
