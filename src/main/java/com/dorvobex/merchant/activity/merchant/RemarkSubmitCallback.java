/*
 * Handles the remark typed into the ticket-used dialog. A non-empty remark is wrapped in a
 * Remark_Entity with the ticket id and log id captured at construction, cached through AppConfig
 * and passed to the static remarkListener when one is set; an empty remark is dropped, and the
 * screen closes in both cases.
 */
package com.dorvobex.merchant.activity.merchant;

import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.entity.Remark_Entity;
import com.dorvobex.merchant.view.dialog.RemarkCallback;

class RemarkSubmitCallback implements RemarkCallback {
  private final ShowTicketQRCode_Activity activity;
  private final String ticketId;
  private final String logId;

  RemarkSubmitCallback(ShowTicketQRCode_Activity activity, String ticketId, String logId) {
    this.activity = activity;
    this.ticketId = ticketId;
    this.logId = logId;
  }

  @Override
  public void onRemark(String remark) {
    if (!StringUtils.isEmpty(remark))
    {
      Remark_Entity remarkInfo = new Remark_Entity();
      remarkInfo.setTicketId(ticketId);
      remarkInfo.setRemark(remark);
      remarkInfo.setLogId(logId);
      AppLogger.info(activity.setTag(), "缓存-->" + remarkInfo);
      AppConfig.setRemarkInfo(remarkInfo);
      // remarkListener is whatever the latest ShowTicketQRCode_Activity.start call stored, and may
      // be null.
      if (ShowTicketQRCode_Activity.remarkListener != null)
      {
        ShowTicketQRCode_Activity.remarkListener.onRemarkCommit(remarkInfo);
      }
    }
    activity.closeActivity();
  }
}
