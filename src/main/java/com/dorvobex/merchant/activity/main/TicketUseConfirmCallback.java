/*
 * Confirms a ticket use from a two-button dialog: onFirst asks the main activity to record a use
 * of the captured ticket with a zero amount and the captured duration, and onSecond does nothing.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.view.dialog.ShareCallback;

class TicketUseConfirmCallback implements ShareCallback {
    final Main_Activity activity;
    final String ticketId;
    final String ticketName;
    final long duration;

    TicketUseConfirmCallback(Main_Activity activity, String ticketId, String ticketName, long duration) {
        this.activity = activity;
        this.ticketId = ticketId;
        this.ticketName = ticketName;
        this.duration = duration;
    }

    @Override
    public void onFirst() {
        activity.sendUseTicket(ticketId, ticketName, 0, duration);
    }

    @Override
    public void onSecond() {
    }
}
