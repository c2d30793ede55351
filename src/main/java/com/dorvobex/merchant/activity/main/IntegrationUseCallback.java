/*
 * Checks the points to spend from an amount dialog and asks the main activity to record a use of
 * the captured ticket with that many points. A value outside 0 to under 1000000 shows a toast.
 */
package com.dorvobex.merchant.activity.main;

import android.widget.Toast;

import com.dorvobex.merchant.view.dialog.AmountCallback;

class IntegrationUseCallback implements AmountCallback {
    final Main_Activity activity;
    final String ticketId;
    final String ticketName;
    final long duration;

    IntegrationUseCallback(Main_Activity activity, String ticketId, String ticketName, long duration) {
        this.activity = activity;
        this.ticketId = ticketId;
        this.ticketName = ticketName;
        this.duration = duration;
    }

    @Override
    public void onConfirm(double usePoint) {
        if (usePoint >= 0 && usePoint < 1000000) {
            activity.sendUseTicket(ticketId, ticketName, usePoint, duration);
        } else if (usePoint >= 1000000) {
            activity.activity.showToast("单次使用不能超过1000000积分");
        } else {
            // Negative input reaches this branch, and so does NaN, since it fails both earlier
            // checks. This branch uses a plain toast on the activity field rather than its
            // showToast.
            Toast.makeText(activity.activity, "积分不能为负值!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
    }
}
