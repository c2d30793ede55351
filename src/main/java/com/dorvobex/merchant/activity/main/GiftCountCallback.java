/*
 * Checks a gift count from an amount dialog. A valid count marks the main activity's selection as
 * a count coupon and is handed, with the ticket, to confirmTicket; bad input shows a toast
 * instead.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.view.dialog.AmountCallback;

class GiftCountCallback implements AmountCallback {
    final Main_Activity activity;
    final Ticket_Entity ticket;

    GiftCountCallback(Main_Activity activity, Ticket_Entity ticket) {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onConfirm(double inputCount) {
        // Zero is refused here and gets the negative-value message. An accepted 3 is passed on as
        // the text "3.0".
        if (inputCount > 0 && inputCount < 1000000) {
            activity.selectCoupon = Coupon_Enum.COUNT;
            activity.confirmTicket(ticket, String.valueOf(inputCount));
        } else if (inputCount >= 1000000) {
            activity.showToast("单次领取不能超过1000000次");
        } else {
            activity.showToast("次数不能为负值!");
        }
    }

    @Override
    public void onCancel() {
    }
}
