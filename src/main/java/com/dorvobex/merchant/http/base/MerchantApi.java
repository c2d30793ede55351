/*
 * Static helpers that each turn one server call into a parameter set and hand it to the
 * ConnectorManage singleton, together with a request path, the caller's requestTag, a response
 * class for parsing and an optional HttpResultListener. There are two parameter shapes: a
 * String-to-Object map sent through postJson, and a list of NameValuePair sent through getForm.
 * Several ticket calls first measure the current screen from an Activity and send its size,
 * density and diagonal. AppConfig supplies device identifiers, a UUID and a city name. The class
 * keeps no state, so calls can be made in any order, and each method returns the long that
 * ConnectorManage gives back.
 */
package com.dorvobex.merchant.http.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.entity.MerchantIn_Entity;
import com.dorvobex.merchant.http.entity.Point_Entity;
import com.dorvobex.merchant.http.entity.merchant.Ticket;
import com.dorvobex.merchant.http.respose.CheckHasTicket_Response;
import com.dorvobex.merchant.http.respose.ConfirmTicket_Response;
import com.dorvobex.merchant.http.respose.FirstUse_Response;
import com.dorvobex.merchant.http.respose.FriendWallet_Response;
import com.dorvobex.merchant.http.respose.GetSingleTicket_Response;
import com.dorvobex.merchant.http.respose.GetUserInfo_Response;
import com.dorvobex.merchant.http.respose.GetUserTicketList_Response;
import com.dorvobex.merchant.http.respose.GetVersion_Response;
import com.dorvobex.merchant.http.respose.H5GetTargetTicket_Response;
import com.dorvobex.merchant.http.respose.H5GetTicketStatus_Response;
import com.dorvobex.merchant.http.respose.IdAuth_Response;
import com.dorvobex.merchant.http.respose.MerchantLogin_Response;
import com.dorvobex.merchant.http.respose.MessageDetail_Response;
import com.dorvobex.merchant.http.respose.MessageList_Response;
import com.dorvobex.merchant.http.respose.MyFriendShip_Response;
import com.dorvobex.merchant.http.respose.MyWallet_Response;
import com.dorvobex.merchant.http.respose.Ticket_Response;
import com.dorvobex.merchant.http.respose.UnReadCount_Response;
import com.dorvobex.merchant.http.respose.UseTicket_Response;
import com.dorvobex.merchant.http.respose.UserTicketDetails_Response;
import com.dorvobex.merchant.http.respose.ValidCode_Response;
import com.dorvobex.merchant.http.respose.ViewPermission_Response;
import com.dorvobex.merchant.http.respose.merchant.GetCustomerList_Response;
import com.dorvobex.merchant.http.respose.merchant.GetRecordList_Response;
import com.dorvobex.merchant.http.respose.merchant.GetTicketDetail_Response;
import com.dorvobex.merchant.http.respose.merchant.MerchantTickList_Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MerchantApi {
    /**
     * Sends an empty JSON body with no listener. The twin method below differs only in passing the
     * caller's listener.
     */
    public static long checkHasTicket(Context context, String requestTag) {

        // The map stays empty, but it is still passed to postJson.
        Map<String, Object> params = new HashMap<String, Object>();

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/user/checkHasTicket.do", requestTag, params, CheckHasTicket_Response.class, null);

    }


    /**
     * Same path, body and response class as checkHasTicket. The only difference is that
     * httpResultListener goes to postJson where the other method passes null.
     */
    public static long checkHasTicketAsync(Context context, String requestTag, HttpResultListener httpResultListener) {

        Map<String, Object> params = new HashMap<String, Object>();

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/user/checkHasTicket.do", requestTag, params, CheckHasTicket_Response.class, httpResultListener);

    }

    /**
     * Sends the caller's touch points together with a description of the screen they were measured
     * on. The context is cast to Activity, so passing any other Context throws ClassCastException.
     * The same measurement block is repeated in getH5Ticket, useTicket and useTicketWithCondition,
     * so a change to the screen fields has to be made in all four.
     */
    public static long getTicket(Context context, String requestTag, ArrayList<Point_Entity> points) {
        // densityDpi is taken from the window's default display, while xdpi and ydpi below come
        // from the resources' DisplayMetrics. These are two separate sources for the same screen.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int densityDpi = metrics.densityDpi;

        // "#.00" always prints two decimals and a leading zero only when the value needs one. For
        // example, 1080 becomes "1080.00" and 0.5 becomes ".50". The decimal separator follows the
        // default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");


        // Display.getSize reports the usable area in pixels. This can be smaller than the physical
        // panel when system decorations are left out.
        Point p = new Point();

        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(p);
        // xdpi and ydpi are floats, so each pixel count is divided as a float and the inch values
        // are not truncated.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Each axis is converted from pixels to inches and squared before the Pythagorean sum. For
        // example, 1080 px at 400 xdpi gives 2.7 in, which squares to 7.29.
        double x = Math.pow(p.x / displayMetrics.xdpi, 2);
        double y = Math.pow(p.y / displayMetrics.ydpi, 2);
        // The diagonal in inches. With 1080x1920 px at 400 dpi on both axes, sqrt(7.29 + 23.04) ≈
        // 5.507, which is sent as "5.51".
        double screenInches = Math.sqrt(x + y);

        Log.d(requestTag, "Screen inches : " + p.x + "-" + p.y);
        Log.d(requestTag, "Screen inches : " + screenInches);
        // Width, height, screen size and dpi all go out as formatted strings. The coordinates list
        // goes out as the caller's objects, and source as the integer 0.
        Map<String, Object> params = new HashMap<String, Object>();
        // The list object is stored as is, so the caller's points are serialized at whatever stage
        // postJson reads them.
        params.put("coordinates", points);
        params.put("width", decimalFormat.format(p.x));
        params.put("height", decimalFormat.format(p.y));
        params.put("screemSize", decimalFormat.format(screenInches));
        params.put("dpi", decimalFormat.format(densityDpi));
        params.put("source", 0);
        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/ticket/getTicket.do", requestTag, params, Ticket_Response.class, null);

    }


    /**
     * Takes the same screen measurements as getTicket, but builds its own coordinate list instead
     * of taking one from the caller. It also adds the device code, and it targets a different
     * path. The context must be an Activity.
     */
    public static long getH5Ticket(Context context, String requestTag) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int densityDpi = metrics.densityDpi;

        DecimalFormat decimalFormat = new DecimalFormat("#.00");


        Point p = new Point();

        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(p);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        double x = Math.pow(p.x / displayMetrics.xdpi, 2);
        double y = Math.pow(p.y / displayMetrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        Log.d(requestTag, "Screen inches : " + p.x + "-" + p.y);
        Log.d(requestTag, "Screen inches : " + screenInches);


        // Always exactly five points, each set to (0,0), so the coordinates field has a fixed size
        // and carries no touch data.
        ArrayList<Point_Entity> coordinates = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Point_Entity entity = new Point_Entity();
            entity.setX(0);
            entity.setY(0);
            coordinates.add(entity);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("coordinates", coordinates);
        params.put("width", decimalFormat.format(p.x));
        params.put("height", decimalFormat.format(p.y));
        params.put("screemSize", decimalFormat.format(screenInches));
        params.put("dpi", decimalFormat.format(densityDpi));
        params.put("source", 0);
        // The device code is read from AppConfig at call time. It is sent as whatever getImei
        // returns, with no string conversion.
        params.put("deviceCode",AppConfig.getImei());
        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/ticket/h5GetTicket.do", requestTag, params, Ticket_Response.class, null);

    }

    /**
     * Logs in with phone and password and parses the reply as GetUserInfo_Response. Unlike
     * merchantUserLogin, it sends no deviceCode.
     */
    public static long userLogin(Context context, String requestTag, String phone, String pwd) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("password", pwd);
        // Appending "" turns the UUID into a string, so a null value would be sent as the text
        // "null". merchantUserLogin puts the same value in without this conversion.
        params.put("imei", AppConfig.getOrCreateUuid()+"");

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/user/login.do", requestTag, params, GetUserInfo_Response.class, null);
    }

    /**
     * The imei value comes from AppConfig's UUID, while deviceCode comes from the caller. This is
     * the reverse of verifyIdAuth, which takes imei from the caller and reads deviceCode from
     * AppConfig.
     */
    public static long registerUser(Context context, String requestTag, String phone, String passwd, String deviceCode) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("password", passwd);
        params.put("imei", AppConfig.getOrCreateUuid()+"");
        params.put("deviceCode", deviceCode);
        // source is the string "0" here, whereas the ticket calls put the integer 0.
        params.put("source", "0");
        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/user/registe.do", requestTag, params, BaseResponse.class, null);
    }

    /**
     * A paged form request with the position strings passed through unchanged. Only the page
     * number needs converting.
     */
    public static long getMyWallet(Context context, String requestTag, String longitude, String latitude, int index) {
        ArrayList<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("longitude", longitude));
        parms.add(new BasicNameValuePair("latitude", latitude));
        // Integer to decimal string, so page 3 is sent as "3".
        parms.add(new BasicNameValuePair("pageIndex", index + ""));
        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/wallet/myWallet.do", requestTag, parms, MyWallet_Response.class, null);
    }

    /**
     * No parameters at all. The empty list is still passed to getForm.
     */
    public static long getUnReadCount(Context context, String requestTag) {

        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();


        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/msg/readableCount.do", requestTag, parms, UnReadCount_Response.class, null);


    }

    /**
     * The caller supplies imei, and deviceCode is read from AppConfig. The listener is passed on,
     * unlike most methods here, which pass null.
     */
    public static long verifyIdAuth(Context context, String requestTag, String imei,HttpResultListener listener) {
        AppLogger.debug("idAuth", "===================================================================idAuth===================================================================");
        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("imei", imei));
        // Reads the device code at call time. If it has not been set yet, whatever getImei returns
        // is wrapped unchanged.
        parms.add(new BasicNameValuePair("deviceCode", AppConfig.getImei()));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/user/idAuth.do", requestTag, parms, IdAuth_Response.class, listener);
    }

    /**
     * Sends only the phone number and parses the reply as ValidCode_Response.
     */
    public static long sendValidCode(Context context, String requestTag, String phone) {
        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("phone", phone));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/user/sendValidCode.do", requestTag, parms, ValidCode_Response.class, null);

    }

    /**
     * name and sex are always sent. headerImg is added only when a non-empty URL is given.
     */
    public static long perfectUserInfo(Context context, String requestTag, String name, int sex, String headerImgUrl) {

        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        // sex is sent as a string, so 1 becomes "1".
        params.put("sex", sex + "");

        // When the URL is null or empty, the key is left out of the body entirely rather than sent
        // as an empty value.
        if (!StringUtils.isEmpty(headerImgUrl))
            params.put("headerImg", headerImgUrl);
        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/user/perfectUserInfo.do", requestTag, params, BaseResponse.class, null);

    }


    /**
     * No parameters and no listener. getUserInfoAsync below uses the same path and response class.
     */
    public static long getUserInfo(Context context, String requestTag) {
        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/user/userInfo.do", requestTag, parms, GetUserInfo_Response.class, null);

    }

    /**
     * Identical to getUserInfo except that the caller's listener is passed to getForm.
     */
    public static long getUserInfoAsync(Context context, String requestTag, HttpResultListener httpResultListener) {
        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/user/userInfo.do", requestTag, parms, GetUserInfo_Response.class, httpResultListener);

    }

    /**
     * Only phone and the new password go into the body.
     */
    public static long resetPassword(Context context, String requestTag, String phone, String password, String validCode) {
        Map<String, Object> params = new HashMap<>();

        params.put("phone", phone);
        params.put("password", password);


        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/user/resetPasswd.do", requestTag, params, BaseResponse.class, null);


    }


    /**
     * Sends the old and new password in one JSON body and parses the reply as BaseResponse.
     */
    public static long updatePassword(Context context, String requestTag, String oldPassword, String password) {
        Map<String, Object> params = new HashMap<>();

        params.put("oldPassword", oldPassword);
        params.put("password", password);


        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/user/updatePasswd.do", requestTag, params, BaseResponse.class, null);
    }

    /**
     * ticketId, chapterId and hostName are always added, even when null. numerical is added only
     * when it is non-empty, and it goes between ticketId and chapterId in the list.
     */
    public static long confirmTicket(Context context, String requestTag, String ticketId, String numerical,String chapterId,String hostName) {
        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("ticketId", ticketId));
        // An empty or null numerical leaves that field out entirely.
        if (!StringUtils.isEmpty(numerical))
            parms.add(new BasicNameValuePair("numerical", numerical));
        parms.add(new BasicNameValuePair("chapterId", chapterId));
        parms.add(new BasicNameValuePair("hostName", hostName));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/ticket/confirmTicket.do", requestTag, parms, ConfirmTicket_Response.class, null);

    }

    /**
     * Same screen block as getTicket, plus ticketId and conditions set to 0. The context must be
     * an Activity. useTicketWithCondition differs only in sending conditions as 1.
     */
    public static long useTicket(Context context, String requestTag, String ticketId, ArrayList<Point_Entity> points, double numerical) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int densityDpi = metrics.densityDpi;

        DecimalFormat decimalFormat = new DecimalFormat("#.00");

        Point p = new Point();

        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(p);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        double x = Math.pow(p.x / displayMetrics.xdpi, 2);
        double y = Math.pow(p.y / displayMetrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        Log.d(requestTag, "Screen inches : " + p.x + "-" + p.y);
        Log.d(requestTag, "Screen inches : " + screenInches);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("coordinates", points);
        params.put("width", decimalFormat.format(p.x));
        params.put("height", decimalFormat.format(p.y));
        params.put("screemSize", decimalFormat.format(screenInches));
        params.put("dpi", decimalFormat.format(densityDpi));
        params.put("ticketId", ticketId);
        params.put("source", 0);
        // Fixed at 0 here. Setting it is the only thing that separates this call from
        // useTicketWithCondition.
        params.put("conditions", 0);
        // Only a strictly positive amount is sent. It is rendered through String.valueOf(double),
        // so 10 becomes "10.0" and 12.5 stays "12.5". A value of 0 or less omits the key.
        if (numerical > 0)
            params.put("numerical",String.valueOf(numerical));
        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/ticket/useTicket.do", requestTag, params, UseTicket_Response.class, null);

    }

    /**
     * Same path, screen fields and numerical rule as useTicket. The only difference is conditions
     * set to 1. The context must be an Activity.
     */
    public static long useTicketWithCondition(Context context, String requestTag, String ticketId, ArrayList<Point_Entity> points, double numerical) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int densityDpi = metrics.densityDpi;

        DecimalFormat decimalFormat = new DecimalFormat("#.00");

        Point p = new Point();

        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(p);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        double x = Math.pow(p.x / displayMetrics.xdpi, 2);
        double y = Math.pow(p.y / displayMetrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        Log.d(requestTag, "Screen inches : " + p.x + "-" + p.y);
        Log.d(requestTag, "Screen inches : " + screenInches);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("coordinates", points);
        params.put("width", decimalFormat.format(p.x));
        params.put("height", decimalFormat.format(p.y));
        params.put("screemSize", decimalFormat.format(screenInches));
        params.put("dpi", decimalFormat.format(densityDpi));
        params.put("ticketId", ticketId);
        params.put("source", 0);
        // Set to 1 here, where useTicket sets 0. Nothing else in the body differs.
        params.put("conditions", 1);
        if (numerical > 0)
            params.put("numerical",String.valueOf(numerical) );
        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/ticket/useTicket.do", requestTag, params, UseTicket_Response.class, null);

    }

    /**
     * Needs no screen data and no Activity cast. It sends the ticket, sender, device code and the
     * caller's server time, with numerical following the same positive-only rule as useTicket.
     */
    public static long h5UseTicket(Context context,String requestTag,String ticketId,String senderId,double numerical,long serverCurrentTime){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ticketId", ticketId);
        params.put("deviceCode", AppConfig.getImei());
        params.put("senderId", senderId);
        // The long is boxed and stored as a number, not as a string.
        params.put("serverCurrentTime", serverCurrentTime);
        if (numerical > 0)
            params.put("numerical",String.valueOf(numerical) );
        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/ticket/h5UseTicket.do", requestTag, params, UseTicket_Response.class, null);

    }

    /**
     * Both ids go into a JSON body. The three-argument getTicketDetail overload further down
     * targets a different host and path by ticketId alone.
     */
    public static long getTicketDetail(Context context, String requestTag, String merchantId, String friendId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("merchantId", merchantId);
        params.put("friendId", friendId);

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/ticket/details.do", requestTag, params, UserTicketDetails_Response.class, null);

    }

    /**
     * Looks up one ticket by id through getForm and parses the reply as GetSingleTicket_Response.
     */
    public static long getSingleTicket(Context context, String requestTag, String ticketId) {
        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("ticketId", ticketId));


        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/ticket/singleTicket.do", requestTag, parms, GetSingleTicket_Response.class, null);

    }

    /**
     * No parameters are sent. The reply is parsed as FirstUse_Response.
     */
    public static long firstUse(Context context, String requestTag) {
        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();


        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/wallet/firstUse.do", requestTag, parms, FirstUse_Response.class, null);

    }

    /**
     * Uses the same details path as getTicketDetail, but as a form request keyed only by ticketId,
     * and parses the reply as IdAuth_Response.
     */
    public static long getTicketDetailById(Context context, String requestTag, String ticketId) {

        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("ticketId", ticketId));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/ticket/details.do", requestTag, parms, IdAuth_Response.class, null);

    }

    /**
     * Pairs the stored city with the page number.
     */
    public static long getFriendWallet(Context context, String requestTag, int index) {

        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        // The city is read from AppConfig at call time. Appending "" means a null city goes out as
        // "null".
        parms.add(new BasicNameValuePair("cityName", AppConfig.getCity() + ""));
        parms.add(new BasicNameValuePair("pageIndex", index + ""));
        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/wallet/friendsWallet.do", requestTag, parms, FriendWallet_Response.class, null);

    }

    /**
     * Every argument is appended to "". This leaves strings unchanged but turns a null into the
     * text "null" rather than an empty value.
     */
    public static long getMerchantList(Context context, String requestTag, String longitude, String latitude, String type, int page) {
        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        // longitude is already a String, so the + "" only matters when it is null.
        parms.add(new BasicNameValuePair("longitude", longitude + ""));
        parms.add(new BasicNameValuePair("latitude", latitude + ""));
        parms.add(new BasicNameValuePair("type", type + ""));
        parms.add(new BasicNameValuePair("pageIndex", page + ""));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/merchant/merchantList.do", requestTag, parms, IdAuth_Response.class, null);

    }

    /**
     * entity must not be null, because each getter is called on it. The page argument is not added
     * to the request.
     */
    public static long merchantIn(Context context, String requestTag, MerchantIn_Entity entity, int page) {

        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        // Each field is converted through + "", so a null getter result is sent as "null". The ten
        // fields are added in a fixed order.
        parms.add(new BasicNameValuePair("type", entity.getType() + ""));
        parms.add(new BasicNameValuePair("applierDesc", entity.getApplierDesc() + ""));
        parms.add(new BasicNameValuePair("applierName", entity.getApplierName() + ""));
        parms.add(new BasicNameValuePair("applierPhone", entity.getApplierPhone() + ""));
        parms.add(new BasicNameValuePair("applierRole", entity.getApplierRole() + ""));
        parms.add(new BasicNameValuePair("businessLicense", entity.getBusinessLicense() + ""));
        parms.add(new BasicNameValuePair("legalPerson", entity.getLegalPerson() + ""));
        parms.add(new BasicNameValuePair("provinceCode", entity.getProvinceCode() + ""));
        parms.add(new BasicNameValuePair("cityCode", entity.getCityCode() + ""));
        parms.add(new BasicNameValuePair("cityName", entity.getCityName() + ""));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/merchant/merchantIn.do", requestTag, parms, IdAuth_Response.class, null);

    }

    /**
     * The whole list is stored under ticketTypes and serialized by postJson as one value.
     */
    public static long setSharePermissions(Context context, String requestTag, List<Integer> ticketType) {

        Map<String, Object> params = new HashMap<String, Object>();
        // The caller's list object is stored, not copied.
        params.put("ticketTypes", ticketType);

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/share/permissions.do", requestTag, params, BaseResponse.class, null);

    }

    /**
     * An empty JSON body. The reply is parsed as ViewPermission_Response.
     */
    public static long viewMyPermissions(Context context, String requestTag) {

        Map<String, Object> params = new HashMap<>();

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/share/viewMyPermissions.do", requestTag, params, ViewPermission_Response.class, null);

    }

    /**
     * Both values are appended to "", so a null id or status is sent as "null".
     */
    public static long updateFriendStatus(Context context, String requestTag, String friendId,String status) {

        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("friendId", friendId + ""));
        parms.add(new BasicNameValuePair("status", status + ""));
        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/share/updateStatus.do", requestTag, parms, IdAuth_Response.class, null);

    }

    /**
     * The page is converted with String.valueOf. cityName is passed through unchanged, null
     * included.
     */
    public static long getMyFriendShip(Context context, String requestTag, int pageIndex,String cityName) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("cityName", cityName));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/share/myFriendShip.do", requestTag, params, MyFriendShip_Response.class, null);


    }

    /**
     * This is one of three methods that target the askFriendShip path. This one posts JSON with an
     * integer type and the shareId sent as friendId. askFriendShipAsync and askFriendShipOfType
     * use getForm with string types.
     */
    public static long askFriendShip(Context context, String requestTag, int type, String shareId) {

        Map<String, Object> params = new HashMap<>();
        // type is boxed as an Integer, so it reaches the body as a number, not as a string.
        params.put("type", type);
        params.put("friendId", shareId);
        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/share/askFriendShip.do", requestTag, params, ViewPermission_Response.class, null);


    }

    /**
     * No parameters are sent. The reply is parsed as IdAuth_Response.
     */
    public static long getMyShares(Context context, String requestTag) {

        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/share/myShares.do", requestTag, parms, IdAuth_Response.class, null);

    }

    /**
     * A form request to the askFriendShip path with type always set to "6". The listener is passed
     * through.
     */
    public static long askFriendShipAsync(Context context, String requestTag, String friendId, HttpResultListener httpResultListener) {
        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("friendId", friendId + ""));
        // This fixed value is the only thing separating this call from askFriendShipOfType.
        parms.add(new BasicNameValuePair("type","6"));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/share/askFriendShip.do", requestTag, parms, BaseResponse.class, httpResultListener);


    }

    /**
     * Same path and form shape as askFriendShipAsync, but the caller chooses the type.
     * shareModelId is sent under the friendId key.
     */
    public static long askFriendShipOfType(Context context, String requestTag, String type, String shareModelId, HttpResultListener httpResultListener) {

        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("friendId", shareModelId + ""));
        parms.add(new BasicNameValuePair("type", type));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/share/askFriendShip.do", requestTag, parms, BaseResponse.class, httpResultListener);


    }

    /**
     * No parameters are sent. The reply is parsed as IdAuth_Response.
     */
    public static long getFriendsShare(Context context, String requestTag) {
        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/share/friendsShare.do", requestTag, parms, IdAuth_Response.class, null);


    }

    /**
     * A single page parameter. The reply is parsed as MessageList_Response.
     */
    public static long getMsgList(Context context, String requestTag, int pageIndex) {

        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("pageIndex", pageIndex + ""));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/msg/msgList.do", requestTag, parms, MessageList_Response.class, null);


    }

    /**
     * Same response class as getMsgList, with a type filter added before the page.
     */
    public static long getSpecMsgList(Context context, String requestTag, String type, int pageIndex) {

        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("type", type));
        parms.add(new BasicNameValuePair("pageIndex", pageIndex + ""));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/msg/specMsgList.do", requestTag, parms, MessageList_Response.class, null);


    }

    /**
     * Fetches one message. The id is sent under a differently named key.
     */
    public static long getMsgDetail(Context context, String requestTag, String msgId) {

        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        // The server-side key is targetId, not msgId.
        parms.add(new BasicNameValuePair("targetId", msgId));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/msg/msgDetail.do", requestTag, parms, MessageDetail_Response.class, null);


    }

    /**
     * A JSON body where pageIndex is sent as a string, unlike getTicketList and getCustomerList,
     * which send it as an integer.
     */
    public static long getSpecPersonTicket(Context context, String requestTag, String friendId, int page) {

        Map<String, Object> params = new HashMap<String, Object>();
        // Integer to decimal string, so page 2 is sent as "2".
        params.put("pageIndex", page + "");
        params.put("friendId", friendId);
        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/share/specPersonTicket.do", requestTag, params, GetUserTicketList_Response.class, null);

    }

    /**
     * accept is sent as a decimal string, for example 1 becomes "1". Any int is passed through
     * without a range check.
     */
    public static long handleAskRequest(Context context, String requestTag, String msgId, int accept) {

        ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("msgId", msgId));
        parms.add(new BasicNameValuePair("accept", accept + ""));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/msg/handleAskRequest.do", requestTag, parms, IdAuth_Response.class, null);


    }


    /**
     * Posts source "1" as JSON. getVersionAsList sends the same value to the same path as a form
     * parameter instead.
     */
    public static long getVersion(Context context, String requestTag) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("source", "1");

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/version/getVersion.do", requestTag, params, GetVersion_Response.class, null);
    }

    /**
     * The form twin of getVersion, with the same path, value and response class.
     */
    public static long getVersionAsList(Context context, String requestTag) {

        ArrayList<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("source", "1"));

        return ConnectorManage.getInstance(context).getForm("https://app.merchant-service.example/version/getVersion.do", requestTag, parms, GetVersion_Response.class, null);
    }

    /**
     * Sends the phone under the username key, plus a UUID and a device code, and parses the reply
     * as MerchantLogin_Response.
     */
    public static long merchantUserLogin(Context context, String requestTag, String phone, String pwd) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", phone);
        params.put("password", pwd);
        // Unlike userLogin and registerUser, the UUID is stored without string conversion.
        params.put("imei", AppConfig.getOrCreateUuid());
        params.put("deviceCode",AppConfig.getImei());

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/merchantuser/login.do", requestTag, params, MerchantLogin_Response.class, null);
    }


    /**
     * Adds the device code read from AppConfig and the caller's server time, which is stored as a
     * boxed long.
     */
    public static long getH5TicketStatus(Context context, String requestTag, String ticketId, long serverCurrentTime) {

        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", ticketId);
        params.put("deviceCode", AppConfig.getImei());
        params.put("serverCurrentTime", serverCurrentTime);

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/ticket/h5GetTicketStatus.do", requestTag, params, H5GetTicketStatus_Response.class, null);

    }

    /**
     * Looks up a ticket by id together with this device's code.
     */
    public static long getH5TargetTicket(Context context, String requestTag, String ticketId) {

        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", ticketId);
        params.put("deviceCode", AppConfig.getImei());

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/ticket/h5GetTargetTicket.do", requestTag, params, H5GetTargetTicket_Response.class, null);

    }

    /**
     * Attaches a use description to a log entry for a ticket, together with the device code.
     */
    public static long setH5UseDesc(Context context, String requestTag,String ticketId,String useDesc,String logId){
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", ticketId);
        params.put("deviceCode", AppConfig.getImei());
        params.put("useDesc", useDesc);
        params.put("logId", logId);

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/ticket/h5UseDesc.do", requestTag, params, BaseResponse.class, null);
    }

    /**
     * Mirrors setH5UseDesc on a different path, sending throwDesc instead of useDesc.
     */
    public static long setH5ThrowDesc(Context context, String requestTag,String ticketId,String throwDesc,String logId){
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", ticketId);
        params.put("deviceCode", AppConfig.getImei());
        params.put("throwDesc", throwDesc);
        params.put("logId", logId);

        return ConnectorManage.getInstance(context).postJson("https://app.merchant-service.example/ticket/h5ThrowDesc.do", requestTag, params, BaseResponse.class, null);
    }

    /**
     * This method and those after it target a second host.
     */
    public static long getTicketList(Context context,String requestTag,int pageIndex){
        Map<String, Object> params = new HashMap<String, Object>();
        // pageIndex is stored as an Integer, not as a string.
        params.put("pageIndex",pageIndex);
        return ConnectorManage.getInstance(context).postJson("https://app.coupon.example/ticketM/ticketList.do",requestTag,params, MerchantTickList_Response.class,null);
    }

    /**
     * ticket must not be null. Six getters are read in order, and their values are stored exactly
     * as returned.
     */
    public static long addTicket(Context context,String requestTag,Ticket ticket){
        Map<String, Object> params = new HashMap<String, Object>();
        // A null from any getter is stored as a null map value. How it is serialized is left to
        // postJson.
        params.put("ticketName", ticket.getTicketName());
        params.put("type",ticket.getType());
        params.put("faceValue",ticket.getFaceValue());
        params.put("validDay",ticket.getValidDay());
        params.put("validTimes",ticket.getValidTimes());
        params.put("desc",ticket.getDesc());
        return ConnectorManage.getInstance(context).postJson("https://app.coupon.example/ticketM/addTicket.do",requestTag,params, BaseResponse.class,null);
    }
    /**
     * 获取一张優惠券
     */
    public static long getTicketDetail(Context context,String requestTag,String ticketId){
        // The second getTicketDetail overload. It is keyed by ticketId alone, and its three
        // arguments are what distinguish it from the merchantId/friendId version.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ticketId", ticketId));
        return ConnectorManage.getInstance(context).getForm("https://app.coupon.example/ticketM/getTicket.do", requestTag, params, GetTicketDetail_Response.class, null);
    }

    /**
     * 更新優惠券狀態
     */
    public static long updateTicketStatus(Context context,String requestTag,String ticketId,int status){
        // Sends ticketId and the new status as a form request.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ticketId", ticketId));
        // status goes out as a decimal string, so 2 becomes "2".
        params.add(new BasicNameValuePair("status",String.valueOf(status)));
        return ConnectorManage.getInstance(context).getForm("https://app.coupon.example/ticketM/updateTicketStatus.do",requestTag, params, BaseResponse.class, null);
    }

    /**
     * 流水明細
     * @param type  類型
     */
    public static long getRecordList(Context context,String requestTag,int pageIndex,int type){
        // Both values are stored as boxed Integers in the JSON body.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex",pageIndex);
        params.put("type",type);
        return ConnectorManage.getInstance(context).postJson("https://app.coupon.example/recordM/recordList.do",requestTag,params, GetRecordList_Response.class,null);
    }

    /**
     * 客戶列表
     */
    public static long getCustomerList(Context context,String requestTag,int pageIndex){
        // A single integer page value. The reply is parsed as GetCustomerList_Response.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex",pageIndex);
        return ConnectorManage.getInstance(context).postJson("https://app.coupon.example/customerM/customerList.do",requestTag,params,GetCustomerList_Response.class,null);
    }

    /**
     * 發送郵件
     */
    public static long sendMail(Context context,String requestTag,String account){
        // Sends one form parameter and parses the reply as BaseResponse.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // The account value travels under the username key.
        params.add(new BasicNameValuePair("username",account));
        return ConnectorManage.getInstance(context).getForm("https://app.coupon.example/merchantuser/sendMail.do",requestTag, params, BaseResponse.class, null);
    }
}
