/*
 * When its view is clicked, opens the coupon detail dialog activity for a red envelope. It passes
 * the ticket name, merchant name, merchant logo and merchant id read from the entity captured at
 * construction.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;

import com.dorvobex.merchant.activity.coupon.CouponInfo_RedPaketDialog_Activity;
import com.dorvobex.merchant.http.entity.RedEnvelope_Entity;

class RedEnvelopeClickListener implements View.OnClickListener {
    final Main_Activity activity;
    final RedEnvelope_Entity entity;

    RedEnvelopeClickListener(Main_Activity activity, RedEnvelope_Entity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        CouponInfo_RedPaketDialog_Activity.startWithDetails(activity.activity, this.entity.getTicketName(), this.entity.getMerchantName(), this.entity.getMerchantLogo(), this.entity.getMerchantId());
    }
}
