/*
 * Sends one ticket status request with the ticket id and current server time, storing the returned
 * flag so onHttpSuccess handles only this latest request.
 */
package com.dorvobex.merchant.activity.merchant;

import com.dorvobex.merchant.http.base.MerchantApi;

class TicketStatusRunnable implements Runnable {
  private final ShowTicketQRCode_Activity activity;

  TicketStatusRunnable(ShowTicketQRCode_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.ticketCodeStatusFlag =MerchantApi.getH5TicketStatus(activity.activity, activity.setTag() , activity.ticket.getId(),activity.serverCurrentTime);
  }
}
