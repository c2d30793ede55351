/*
 * Takes the remark typed into a remark dialog. When the remark is not empty, it echoes it in a
 * toast and sends it through MerchantApi with the current ticket id and the stored extra info.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.view.dialog.RemarkCallback;

class TicketRemarkCallback implements RemarkCallback {
    final Main_Activity activity;
    final String extraInfo;

    TicketRemarkCallback(Main_Activity activity, String extraInfo) {
        this.activity = activity;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onRemark(String remark) {
        if (!StringUtils.isEmpty(remark)) {
            activity.showToast("您备注了：" + remark);
            // The ticket id is read from codeMsg_entity, which must be set by this point. The
            // call's return value is kept in useTicketRemarkFlag.
            activity.useTicketRemarkFlag = MerchantApi.setH5UseDesc(activity.activity, activity.setTag(), activity.codeMsg_entity.getTicketId(), remark, extraInfo);
        }
    }
}
