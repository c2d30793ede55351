/*
 * Launch screen that plays an entry animation on its image and then opens either the merchant
 * login screen or the main screen, depending on whether an access token is stored. During onCreate
 * it configures analytics and clears saved login data when the stored account marker differs from
 * "OFFICIAL". It also logs device identifiers and screen density and starts location updates,
 * which stop when the helper calls back. Its HTTP callbacks only log.
 */
package com.dorvobex.merchant.activity.main;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.activity.common.SimpleCallback;
import com.dorvobex.merchant.activity.merchant.MerchantLogin_Activity;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.LocationHelper;
import com.dorvobex.merchant.helper.StringUtils;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_luanch)
public class Luanch_Activity extends BaseActivity implements Animation.AnimationListener,SimpleCallback {
	
	/**
	 * Static, so it is reachable from onCallback after initHelper has started it; each onCreate
	 * replaces it.
	 */
	private static LocationHelper launchHelper;
	private boolean isAnimationEnd = false;
	@ViewById
	ImageView iv_luanch_content;	
	private static final String errorMessage = "初始化失败!请检查网络状态后重启再来";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
      
        MobclickAgent.e(false); 
        MobclickAgent.d(activity);
	
		AppLogger.debug(setTag(), "hostName==" + "OFFICIAL");
		 // Any marker other than "OFFICIAL" clears saved login info and resets the marker, so the
		 // token check in navigateNext then leads to login.
		 if(!AppConfig.getCurrentAccount().equals("OFFICIAL")){
			AppLogger.debug(setTag(),"=========================");
			AppLogger.debug(setTag(),"切换了服务器，情况缓存，重新登录");
			AppLogger.debug(setTag(),"=========================");
			AppUtils.clearLoginInfo(activity);
			AppConfig.setCurrentAccount("OFFICIAL");
		}
		 
		
		AppUtils.logImsi(activity, setTag());
		AppUtils.logImei(activity,setTag());
		
		DisplayMetrics dm = new DisplayMetrics();    
	    WindowManager wm = this.getWindowManager();
	    wm.getDefaultDisplay().getMetrics(dm);
	    
	    AppLogger.debug(setTag(), "dpi=="+dm.densityDpi);
	    
	    
	  
		this.initHelper();
		
		
		MobclickAgent.d(false);
		

	}



	@AfterViews
	@Override
	protected void initUI() {
		
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.launch_ad);
		animation.setAnimationListener(this);
		// Navigation is driven by the end of this animation through onAnimationEnd, not by a
		// timer.
		iv_luanch_content.startAnimation(animation);
		

	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onCallback() {
		
		// Called by the helper registered in initHelper; updates stop at the first callback to
		// this listener.
		launchHelper.stopLocating();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}



	@Override
	public void onAnimationEnd(Animation animation) {
		// Set before navigateNext because that method does nothing while the flag is false.
		this.isAnimationEnd = true;
		navigateNext();
		
	}



	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public <T> void onHttpSuccess(long flag, JSONObject obj, T dataObj) {
		AppLogger.error(setTag(), "onHttpSuccess");
	
	}

	@Override
	public void onHttpError(long flag,VolleyError error) {
		AppLogger.error(setTag(), "onHttpError");
	
	}

	@Override
	public String setTag() {
		return getClass().getSimpleName();
	}
	
	
	public void navigateNext()
	{
		if(this.isAnimationFinished())
		{

			// An empty token, for example after the account reset in onCreate, opens the merchant
			// login; otherwise the main screen opens.
			if(StringUtils.isEmpty(AppConfig.getAccessToken()))
			{
				MerchantLogin_Activity.launch(activity);
			}
			else 
			{
				Main_Activity.launch(activity);
			}
			
			// Finishing removes the launch screen, so Back on the next screen does not return
			// here.
			finishWithTransition();
			
		}
	}
	
	private boolean isAnimationFinished()
	{
		return this.isAnimationEnd;
	}
	


	private void initHelper() {
		launchHelper = new LocationHelper(getApplicationContext());
		launchHelper.applyLocationOptions();
		launchHelper.setLocationListener(this);
		launchHelper.startLocating();
	}
	
	/**
	 * 带动画执行finish
	 */
	private void finishWithTransition()
	{
		this.finish();
		// Called right after finish so this pair replaces the default exit transition.
		overridePendingTransition(R.anim.transparent_in, R.anim.push_bottom_out);
	}
	
}
