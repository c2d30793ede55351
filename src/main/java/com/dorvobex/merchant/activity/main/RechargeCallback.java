/*
 * Checks a recharge amount from an amount dialog. A value above 0 and below 1000000 marks the
 * selection as a stored-value coupon and is passed to confirmTicket as text; anything else shows a
 * toast.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.view.dialog.AmountCallback;

class RechargeCallback implements AmountCallback {
    final Main_Activity activity;
    final Ticket_Entity ticket;

    RechargeCallback(Main_Activity activity, Ticket_Entity ticket) {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onConfirm(double inputAmount) {
        // An entry of 0 is refused and gets the negative-value message; 50 is sent as "50.0".
        if (inputAmount > 0 && inputAmount < 1000000) {
            activity.selectCoupon = Coupon_Enum.STORE;
            activity.confirmTicket(ticket, String.valueOf(inputAmount));
        } else if (inputAmount >= 1000000) {
            activity.showToast("单次充值不能超过1000000元");
        } else {
            activity.showToast("金额不能为负值!");
        }
    }

    @Override
    public void onCancel() {
    }
}
