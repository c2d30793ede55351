/*
 * Handles the two options of the share chooser. The first option shares the red packet's url,
 * title and message to a friend and the second to the circle, each after tracking an analytics
 * event. Both then hide the loading indicator, clear the stored red envelope JSON and finish the
 * dialog activity, which they reach through the runnable that opened the chooser.
 */
package com.dorvobex.merchant.activity.coupon;

import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.ShareUtil;
import com.dorvobex.merchant.view.dialog.ShareCallback;

class RedPacketShareCallback
  implements ShareCallback
{
  final RedPacketShareRunnable runnable;

  RedPacketShareCallback(RedPacketShareRunnable runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public void onFirst()
  {
    AnalyticsHelper.trackEvent(runnable.activity.activity, "share_lucky_friend");
    ShareUtil.shareToFriend(runnable.activity.activity, runnable.activity.url, runnable.activity.title, runnable.activity.msg);
    CommonUtils.hideLoading();
    AppConfig.setRedEnvelopeJson("");
    runnable.activity.finish();
  }

  @Override
  public void onSecond()
  {
    AnalyticsHelper.trackEvent(runnable.activity.activity, "share_lucky_circle");
    ShareUtil.shareToCircle(runnable.activity.activity, runnable.activity.url, runnable.activity.title, runnable.activity.msg);
    CommonUtils.hideLoading();
    AppConfig.setRedEnvelopeJson("");
    runnable.activity.finish();
  }
}
