/*
 * Handles points entered for a ticket. Input in range marks the selection as an integration coupon
 * and calls confirmTicket with the points as text. Larger or negative input shows a toast, and
 * cancelling hides the loading indicator.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.view.dialog.AmountCallback;

class IntegrationCallback implements AmountCallback {
    final Main_Activity activity;
    final Ticket_Entity ticket;

    IntegrationCallback(Main_Activity activity, Ticket_Entity ticket) {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onConfirm(double inputPoint) {
        // Unlike the gift count, zero points are accepted here.
        if (inputPoint >= 0 && inputPoint < 1000000) {
            activity.selectCoupon = Coupon_Enum.INTEGRATION;
            activity.confirmTicket(ticket, String.valueOf(inputPoint));
        } else if (inputPoint >= 1000000) {
            activity.showToast("单次获取不能超过1000000积分");
        } else {
            activity.showToast("积分不能为负值!");
        }
    }

    @Override
    public void onCancel() {
        CommonUtils.hideLoading();
    }
}
