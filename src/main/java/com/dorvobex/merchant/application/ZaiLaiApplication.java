/*
 * Application subclass that publishes itself as a static singleton and initialises the SMS/share
 * SDK once at process start.
 */
package com.dorvobex.merchant.application;

import android.app.Application;

import com.dorvobex.merchant.shareSDK.SmsHelper;

public class ZaiLaiApplication extends Application{
    public static final String APP_NAME = "ShopApp";
    public static long launchTime;
    private static ZaiLaiApplication instance;
    
    public static ZaiLaiApplication getInstance(){
        return instance;
    }
    
    @Override
    public void onCreate() {
        // Set before anything else runs, because AppConfig reads getInstance() when it is first
        // loaded and would fail on null.
        instance = this;
        // ShareSDK 初始化
		SmsHelper.initSdk(getApplicationContext());
        
    }

}
