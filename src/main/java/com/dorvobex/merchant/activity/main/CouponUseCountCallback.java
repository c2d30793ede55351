/*
 * Checks a use count typed into an amount dialog. When the count is in range, it asks the main
 * activity to record that many uses of the captured ticket; input out of range only shows a toast.
 */
package com.dorvobex.merchant.activity.main;

import android.widget.Toast;

import com.dorvobex.merchant.view.dialog.AmountCallback;

class CouponUseCountCallback implements AmountCallback {
    final Main_Activity activity;
    final String ticketId;
    final String ticketName;
    final long duration;

    CouponUseCountCallback(Main_Activity activity, String ticketId, String ticketName, long duration) {
        this.activity = activity;
        this.ticketId = ticketId;
        this.ticketName = ticketName;
        this.duration = duration;
    }

    @Override
    public void onConfirm(double useCount) {
        // The range is 0 inclusive to 1000000 exclusive, so 0 and 999999.5 pass. NaN fails every
        // comparison and falls through to the last branch.
        if (useCount >= 0 && useCount < 1000000) {
            activity.sendUseTicket(ticketId, ticketName, useCount, duration);
        } else if (useCount >= 1000000) {
            activity.activity.showToast("单次使用不能超过1000000次");
        } else {
            Toast.makeText(activity.activity, "金额不能为负值!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
    }
}
