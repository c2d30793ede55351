/*
 * Two-button dialog callback for SettingActivity: the first button starts a download of the
 * captured url through DownloadService_New, using the activity's activity field as context and
 * passing R.drawable.logo; the second button does nothing.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.download.DownloadService_New;
import com.dorvobex.merchant.view.dialog.ShareCallback;

class SettingDownloadCallback
    implements ShareCallback
{

    final SettingActivity activity;
    final String url;

    SettingDownloadCallback(SettingActivity activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSecond()
    {
    }

    @Override
    public void onFirst()
    {
        DownloadService_New.startDownload(activity.activity, "再来", url, R.drawable.logo);
    }
}
