/*
 * Wraps the app's preference store as typed static getters and setters, so the rest of the app
 * reads and writes login state, device identifiers, flags, location and cached entities through
 * one place. Each call fetches PreferenceHelper for a shared application context, which is taken
 * from the ZaiLaiApplication singleton when this class is first loaded, so the application's
 * onCreate must already have run. Plain values go straight to the store. User info, red envelope,
 * merchant and remark objects are kept as JSON strings and converted with a new Gson instance on
 * each call. Boolean getters each pick their own default, which decides what a fresh install sees.
 */
package com.dorvobex.merchant.config;

import android.content.Context;

import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.LocationHelper;
import com.dorvobex.merchant.helper.PreferenceHelper;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.application.ZaiLaiApplication;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.entity.RedEnvelope_Entity;
import com.dorvobex.merchant.http.entity.Remark_Entity;
import com.dorvobex.merchant.http.entity.UserInfo;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * 配置
 */
public class AppConfig {
    /**
     * The string values below are the preference keys themselves; renaming one makes values saved
     * under the old key unreachable.
     */
    public static final String ACCESS_TOKEN = "access_token";
    
    public static final String IS_FIRST_SHARE = "IsFirstShare";
    public static final String IS_FIRST_USER = "IsFirstUser";

    public static final String MY_UUID = "myuuid";
    public static final String USER_INFO = "userinfo";
    public static final String MERCHANT_INFO = "merchantInfo";//商户信息
    public static final String REMARK_INFO = "remarkInfo";//备注信息
    public static final String REMIND = "remind";
    
    /**
     * Stored login account and password keys; only the account has accessors in this class.
     */
    public static final String CURRENT_ACCOUNT = "CurrentAccount";
    public static final String CURRENT_PASSWORD = "CurrentPassword";
    
    
    /**
     * Location keys written by saveLocation; ADDRESS has no getter in this class.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String CITY = "city";
    public static final String ADDRESS = "address";
    public static final String IMEI = "imei";
    public static final String MSG_COUNT = "MSGCount";
    public static final String SHOW_FRIEND_WALLET_COUNT = "showFriendWalletCount";
    public static final String HAS_FRIEND = "hasFriend";
    public static final String FIRST_TEN = "firstTen";
    public static final String SHOW_SHARE_MSG = "showShareMSG";
    public static final String FIRST_SUCCESS = "firstSuccess";
    /**
     * Key for the user id kept in preferences, separate from the id inside the cached user-info
     * JSON.
     */
    public static final String USER_ID = "UserId";  //用户id
    
    public static final String RED_ENVELOPE = "redEnvelope";
    public static final String OLD_REMOTE_NAME = "oldRemoteName";
    
    
    
    /**
     * Private key for the push-service token, so it is reached only through setXgToken and
     * getXgToken.
     */
    private static final String XG_TOKEN_KEY = "tengxinXG";
    /**
     * Resolved once, at class initialisation; if the application instance is still null,
     * initialisation throws and every later use of AppConfig fails.
     */
    private static Context appContext = ZaiLaiApplication.getInstance().getApplicationContext();
    
    public static String getCurrentAccount() {
        return PreferenceHelper.getInstance(appContext).getString(CURRENT_ACCOUNT);
    }

    public static void setCurrentAccount(String account) {
        PreferenceHelper.getInstance(appContext).putString(CURRENT_ACCOUNT, account);
    }
    
    /**
     * Defaults to true in isFirstUser, so a fresh install counts as a first user until false is
     * stored.
     */
    public static void setFirstUser(boolean isFirstUser) {
        PreferenceHelper.getInstance(appContext).putBoolean(IS_FIRST_USER,isFirstUser) ;
    }

    public static boolean isFirstUser() {
        return PreferenceHelper.getInstance(appContext).getBoolean(IS_FIRST_USER,true);
    }
    
    public static void setShowFriendWalletCount(boolean showFriendWalletCount) {
        PreferenceHelper.getInstance(appContext).putBoolean(SHOW_FRIEND_WALLET_COUNT,showFriendWalletCount) ;
    }

    /**
     * Default true: the friend-wallet count shows until it is turned off.
     */
    public static boolean isShowFriendWalletCount() {
        return PreferenceHelper.getInstance(appContext).getBoolean(SHOW_FRIEND_WALLET_COUNT,true);
    }
    
    public static void setShowShareMsg(boolean showShareMSG) {
        PreferenceHelper.getInstance(appContext).putBoolean(SHOW_SHARE_MSG,showShareMSG) ;
    }

    public static boolean isShowShareMsg() {
        return PreferenceHelper.getInstance(appContext).getBoolean(SHOW_SHARE_MSG,true);
    }

    public static void setHasFriend(boolean hasFriend) {
        PreferenceHelper.getInstance(appContext).putBoolean(HAS_FRIEND,hasFriend) ;
    }

    /**
     * Default true, so with nothing stored the app assumes a friend exists.
     */
    public static boolean hasFriend() {
        return PreferenceHelper.getInstance(appContext).getBoolean(HAS_FRIEND,true);
    }
    
    
    public static void setFirstTen(boolean firstTen) {
        PreferenceHelper.getInstance(appContext).putBoolean(FIRST_TEN,firstTen) ;
    }

    /**
     * Unlike the flags above, this one defaults to false until it is set.
     */
    public static boolean isFirstTen() {
        return PreferenceHelper.getInstance(appContext).getBoolean(FIRST_TEN,false);
    }

    public static String getImei() {
        return PreferenceHelper.getInstance(appContext).getString(IMEI) ;
    }

    public static void setImei(String imei) {
        PreferenceHelper.getInstance(appContext).putString(IMEI,imei) ;
    }
    
    /**腾讯信鸽的令牌*/
    public static void setXgToken(String xgToken) {
        // Stored under the private key above; getXgToken reads the same key back.
        PreferenceHelper.getInstance(appContext).putString(XG_TOKEN_KEY, xgToken);
    }
    /**腾讯信鸽的令牌*/
    public static String getXgToken(){
        return PreferenceHelper.getInstance(appContext).getString(XG_TOKEN_KEY);
    }
    
    /**
     * Returns the stored id, or generates a random UUID, saves it and returns it, so the id stays
     * stable across launches once created. Example: first call finds nothing, saves a new value;
     * each later call returns that same value.
     */
    public static String getOrCreateUuid() {
        String uuid;
        // An empty string counts the same as a missing value here and triggers regeneration.
        if (StringUtils.isEmpty(PreferenceHelper.getInstance(appContext).getString(MY_UUID))) {
            AppLogger.debug("uuid", "生成uuid");
            uuid = UUID.randomUUID().toString();
            setUuid(uuid);
        } else {
            // Reads the store a second time rather than reusing the check above; both reads give
            // the same key.
            uuid = PreferenceHelper.getInstance(appContext).getString(MY_UUID);
        }
        return uuid;
    }

    public static void setUuid(String uuid) {
        PreferenceHelper.getInstance(appContext).putString(MY_UUID, uuid);
    }


    public static void setAccessToken(String accessToken) {
        PreferenceHelper.getInstance(appContext).putString(ACCESS_TOKEN, accessToken);
    }

    public static String getAccessToken() {
        return PreferenceHelper.getInstance(appContext).getString(ACCESS_TOKEN);
    }

    /**
     * Gson returns null for a null or empty JSON string, so this is null when no user info has
     * been cached.
     */
    public static UserInfo getUserInfo() {
        String jsonStr = getUserInfoJson();
        UserInfo userInfo = new Gson().fromJson(jsonStr, UserInfo.class);
        return userInfo;
    }
    
    /**
     * Missing-key behaviour depends on PreferenceHelper.getInt.
     */
    public static int getMsgCount() {
        return PreferenceHelper.getInstance(appContext).getInt(MSG_COUNT);
    }

    public static void setMsgCount(int msgCount) {
        PreferenceHelper.getInstance(appContext).putInt(MSG_COUNT, msgCount);
    }
    
    
    /**对象转json*/
    public static String toUserInfoJson(UserInfo user) {
        return new Gson().toJson(user);
    }

    /**缓存json*/
    public static void setUserInfoJson(String userInfoJson) {
        PreferenceHelper.getInstance(appContext).putString(USER_INFO, userInfoJson);
    }
    
    public static String getUserInfoJson() {
        return PreferenceHelper.getInstance(appContext).getString(USER_INFO);
    }
    
    
    /**
     * Read-modify-write of the cached user JSON; needs user info already cached, since a null from
     * getUserInfo is dereferenced on the next line.
     */
    public static void setHeaderImg(String headerImg){
        UserInfo userInfo = getUserInfo();
        userInfo.setHeaderImg(headerImg);
        setUserInfoJson(toUserInfoJson(userInfo));
    }

    /**
     * Saves each field only when it is non-empty, so blank values keep the previous one; example:
     * latitude "" with a stored value keeps that stored value, while a non-empty city replaces the
     * old one.
     */
    public static void saveLocation(LocationHelper location) {
        if (!StringUtils.isEmpty(location.getLatitude())) {
            PreferenceHelper.getInstance(appContext).putString(LATITUDE, location.getLatitude());
        }

        if (!StringUtils.isEmpty(location.getLongitude())) {
            PreferenceHelper.getInstance(appContext).putString(LONGITUDE, location.getLongitude());
        }

        if (!StringUtils.isEmpty(location.getCity())) {
            PreferenceHelper.getInstance(appContext).putString(CITY, location.getCity());
        }

        if (!StringUtils.isEmpty(location.getAddress())) {
            PreferenceHelper.getInstance(appContext).putString(ADDRESS, location.getAddress());
        }
    }

    public static String getLatitude() {
        return PreferenceHelper.getInstance(appContext).getString(LATITUDE);
    }

    public static String getLongitude() {
        return PreferenceHelper.getInstance(appContext).getString(LONGITUDE);
    }

    public static String getCity() {
        return PreferenceHelper.getInstance(appContext).getString(CITY);
    }

    /**读取是否首次分享，并将其标记为已分享*/
    public static boolean consumeFirstShare(){
        // Reads with default true and then stores false, so the first call ever returns true and
        // every later call returns false. The read and the write are two separate steps.
        boolean isFirst = PreferenceHelper.getInstance(appContext).getBoolean(IS_FIRST_SHARE, true);
        PreferenceHelper.getInstance(appContext).putBoolean(IS_FIRST_SHARE, false);
        return isFirst;
    }
        
    /**
     * Defaults to false until setFirstSuccess stores true.
     */
    public static boolean isFirstSuccess(){
        return PreferenceHelper.getInstance(appContext).getBoolean(FIRST_SUCCESS, false);
    }
    public static void setFirstSuccess(boolean isSuccess){
        PreferenceHelper.getInstance(appContext).putBoolean(FIRST_SUCCESS,isSuccess);
    }
    
    public static String getUserId(){
        return PreferenceHelper.getInstance(appContext).getString(USER_ID);
    }
    public static void setUserId(String userId){
        PreferenceHelper.getInstance(appContext).putString(USER_ID,userId);
    }
    
    /**获取红包*/
    public static RedEnvelope_Entity getRedEnvelope() {
        // Null when nothing is stored, for the same Gson reason as getUserInfo.
        String jsonStr = getRedEnvelopeJson();
        RedEnvelope_Entity redEnvelope = new Gson().fromJson(jsonStr, RedEnvelope_Entity.class);
        return redEnvelope;
    }    
    
    public static String getRedEnvelopeJson() {
        return PreferenceHelper.getInstance(appContext).getString(RED_ENVELOPE);
    }
    
    /**对象转json*/
    public static String toRedEnvelopeJson(RedEnvelope_Entity redEnvelope) {
        return new Gson().toJson(redEnvelope);
    }

    public static void setRedEnvelopeJson(String redEnvelopeJson) {
        // Logs the full envelope JSON at info level before saving it.
        AppLogger.info(ZaiLaiApplication.APP_NAME,"缓存至本地的红包信息-->redEnvelopeStr=" + redEnvelopeJson);
        PreferenceHelper.getInstance(appContext).putString(RED_ENVELOPE, redEnvelopeJson);
    }
    
    /**商户信息*/
    public static MerchantInfo_Entity getMerchantInfo(){

    	String merchantInfo = PreferenceHelper.getInstance(appContext).getString(MERCHANT_INFO) ;
    	// Returns null when no merchant info has been stored.
    	return new Gson().fromJson(merchantInfo, MerchantInfo_Entity.class);

    }
	/**
	 * Serialises the whole entity; passing null stores Gson's "null" text, which reads back as
	 * null.
	 */
	public static void setMerchantInfo(MerchantInfo_Entity info) {
		String merchantInfo=new Gson().toJson(info);
    	PreferenceHelper.getInstance(appContext).putString(MERCHANT_INFO, merchantInfo);
	}
	
	
	/**
	 * 备注信息
	 */
	 public static Remark_Entity getRemarkInfo(){

	    	// Same JSON round trip as the merchant info, under REMARK_INFO.
	    	String remarkInfo = PreferenceHelper.getInstance(appContext).getString(REMARK_INFO) ;
	    	return new Gson().fromJson(remarkInfo, Remark_Entity.class);
	    }
		public static void setRemarkInfo(Remark_Entity info) {
			String remarkInfo=new Gson().toJson(info);
	    	PreferenceHelper.getInstance(appContext).putString(REMARK_INFO, remarkInfo);
		}
		
    

    
}
