/*
 * Collects static helpers for the merchant app: login state kept in AppConfig, identity-auth
 * requests through MerchantApi, process, task and network queries through Android system services,
 * package and manifest lookups, date and expiry text, message sorting, coupon labels and a
 * double-press exit. The shared state is the application context captured at class load and the
 * last back-press time. The login helpers write and clear the same AppConfig keys that isLoggedIn
 * and the connection helpers read, so isLoggedIn follows the stored user JSON while
 * startConnection and logout follow the stored token.
 */
package com.dorvobex.merchant.helper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.FloatMath;

import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.application.ZaiLaiApplication;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.http.base.ConnectorManage;
import com.dorvobex.merchant.http.base.HttpResultListener;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.Message_Entity;
import com.dorvobex.merchant.http.entity.Point_Entity;
import com.dorvobex.merchant.http.entity.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();
    /**
     * Read once when the class loads, so ZaiLaiApplication's instance must exist before any
     * AppUtils member is first used; isTopActivity and isAppInForeground use it instead of a
     * passed context.
     */
    private static Context appContext = ZaiLaiApplication.getInstance().getApplicationContext();
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it stays 0 until then
     * and is shared by every caller of handleBackPress.
     */
    private static long lastBackPressTime = 0L;

    /**
     * 当前app是否是debug模式
     */
    public static boolean isDebuggable() {
        boolean debuggable = false;

        try {
            // Any exception, including a missing application instance, is swallowed and leaves the
            // result false.
            ApplicationInfo ainfo = ZaiLaiApplication.getInstance()
                    .getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the application flags.
            debuggable = (0 != (ainfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }

        return debuggable;
    }

    /**
     * Turns the share-message flag off, then stores the token, the user as JSON and the user's
     * uid; response must be non-null because getUid is called on it.
     */
    public static void saveLoginInfo(String accesstoken, UserInfo response) {
        AppConfig.setShowShareMsg(false);
        AppConfig.setAccessToken(accesstoken);
        AppConfig.setUserInfoJson(AppConfig
                .toUserInfoJson(response));
        AppConfig.setUserId(response.getUid());
    }

    public static void clearLoginInfo(Context context) {
        // Resets the uuid, token, user JSON and user id to empty strings, covering the keys
        // saveLoginInfo writes plus the uuid.
        AppConfig.setUuid("");
        AppConfig.setAccessToken("");
        AppConfig.setUserInfoJson("");
        AppConfig.setUserId("");
    }

    /**
     * 判断当前用户是否已登录
     */
    public static boolean isLoggedIn() {
        // Login is judged only by the stored user JSON, not by the access token.
        return !StringUtils.isEmpty(AppConfig.getUserInfoJson());
    }

    public static void startConnection(Context context, String tag) {
        // A request is sent only when no access token is stored; it has no listener, and whatever
        // verifyIdAuth returns is kept in ZaiLaiApplication.launchTime.
        if (StringUtils.isEmpty(AppConfig.getAccessToken())) {
            ZaiLaiApplication.launchTime = MerchantApi.verifyIdAuth(context, tag, AppConfig.getOrCreateUuid(),
                    null);
        }
    }

    public static void logout(Context context, String tag) {
        // As in startConnection, the request goes out only while the stored token is empty;
        // LogoutCallback then stores the returned token or offers a retry, and the retry calls
        // this method again.
        if (StringUtils.isEmpty(AppConfig.getAccessToken())) {
            MerchantApi.verifyIdAuth(context, tag, AppConfig.getOrCreateUuid(),
                    new LogoutCallback(tag, context));
        }
    }

    public static void sendRequest(Context context, String tag, HttpResultListener listener) {
        // Unlike startConnection and logout, sends the identity-auth request unconditionally with
        // the caller's listener.
        MerchantApi.verifyIdAuth(context,
                tag,
                AppConfig.getOrCreateUuid(),
                listener);
    }

    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        String packageName = appContext.getPackageName();
        int myPid = android.os.Process.myPid();

        // Returns true when a running process has this app's pid and its name equals the package
        // name.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == myPid && packageName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cmgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the connectivity service or an active network is missing.
        if (cmgr != null) {
            NetworkInfo netinfo = cmgr.getActiveNetworkInfo();
            if (netinfo != null) {
                return netinfo.isAvailable();
            }
        }
        return false;
    }

    public static boolean isProfileComplete() {
        // Returns true only when latitude, longitude and city are all non-empty.
        if (StringUtils.isEmpty(AppConfig.getLatitude())
                || StringUtils.isEmpty(AppConfig.getLongitude())
                || StringUtils.isEmpty(AppConfig.getCity())) {
            return false;
        }
        return true;
    }

    public static boolean isShareChannel() {
        // String.valueOf turns a missing key's null into the text "null", which fails the prefix
        // test, so an absent channel gives false.
        String channel = String.valueOf(AppUtils.getMetaData("UMENG_CHANNEL"));
        return !StringUtils.isEmpty(channel) && channel.startsWith("share");
    }

    /**
     * 获取AndroidMainfest文件中meta-data的值
     */
    public static Object getMetaData(String key) {
        Object value;
        try {
            // Reads the manifest meta-data bundle for this package; a NameNotFoundException yields
            // an empty string instead of null.
            value = ZaiLaiApplication.getInstance().getPackageManager()
                    .getApplicationInfo(ZaiLaiApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * 检测指定名称的进程是否在运行
     */
    public static boolean isProcessRunning(Context actContext,String processName) {
        ActivityManager am =
                (ActivityManager) actContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo ri : list) {
            // Process names must match exactly.
            if (ri.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查指定对象所属的activity是否正在运行
     */
    public static boolean isActivityRunning(Context context, Object obj) {
        Intent intent = new Intent(context, obj.getClass());
        // The task list is checked only when obj's class resolves to an activity component, and
        // then only against the base activity of at most 10 running tasks.
        ComponentName cn = intent.resolveActivity(context.getPackageManager());
        if (cn != null) {
            ActivityManager am =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo info : taskList) {
                if (info.baseActivity.equals((cn))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断某个Activity 界面是否在前台
     *
     * @param className 某个界面名称
     * @return true: 在前台 false： 不在前台
     */
    public static boolean isTopActivity(String className) {
        boolean isTop = false;
        AppLogger.debug(TAG, className);
        ActivityManager am = (ActivityManager) appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most one task and is queried again on each pass; className
        // must be the fully qualified name that getClassName returns.
        for (int i = 0; i < am.getRunningTasks(1).size(); i++) {
            String cName = am.getRunningTasks(1).get(i).topActivity
                    .getClassName();
            AppLogger.debug(TAG, cName);
            if (cName.equals(className)) {
                isTop = true;
                break;
            }
        }
        return isTop;
    }

    public static int getVersionCode(Context context) {
        int version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // If the package is not found, the result stays 0.
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // If the package is not found, the result stays an empty string.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 本程序是否位于手机的前端,这个方法与isActivityRunning使用一个即可了
     */
    public static boolean isAppOnTop(Context context) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        // An empty task list or a top activity from another package gives false.
        if (taskList.size() > 0 && context.getPackageName().equals(
                taskList.get(0).topActivity.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 测算多个点的距离，并从短到长排列
     */
    public static String describeDistances(ArrayList<Point_Entity> pts) {
        ArrayList<Float> distances = new ArrayList<Float>();
        // Collects one distance per unordered pair (ptStart < ptEnd), so n points give n(n-1)/2
        // values.
        for (int ptStart = 0; ptStart < pts.size(); ptStart++) {
            for (int ptEnd = 0; ptEnd < pts.size(); ptEnd++) {
                if (ptStart < ptEnd) {
                    distances.add(distanceBetween(pts.get(ptStart), pts.get(ptEnd)));
                }
            }
        }

        float[] distanceValues = new float[distances.size()];
        for (int i = 0; i < distances.size(); i++) {
            distanceValues[i] = distances.get(i);
        }

        // Selection sort: each pass finds the smallest remaining value at k and swaps it to
        // position i, giving ascending order.
        for (int i = 0; i < distanceValues.length - 1; i++) {
            int k = i;
            for (int j = i + 1; j < distanceValues.length; j++) {
                if (distanceValues[k] > distanceValues[j]) {
                    k = j;
                }
            }
            if (k != i) {
                float temp = distanceValues[i];
                distanceValues[i] = distanceValues[k];
                distanceValues[k] = temp;
            }
        }

        String distanceDescribe = "";
        // Joins the values with " < ": points (0,0), (0,1) and (3,4) give distances 1, 5 and about
        // 4.24, printed as 1.0, then about 4.24, then 5.0. Fewer than two points give an empty
        // string.
        for (int i = 0; i < distanceValues.length; i++) {
            if (i == distanceValues.length - 1) {
                distanceDescribe += distanceValues[i];
            } else {
                distanceDescribe += (distanceValues[i] + " < ");
            }
        }
        return distanceDescribe;
    }

    /**
     * 异步上传
     *
     * @param context  应用程序上下文
     * @param tag      请求标识
     * @param files    上传文件列表
     * @param response 异步回调接口
     */
    public static long uploadFilesAsync(Context context,
            String tag,
            ArrayList<String> files,
            HttpResultListener response) {
        ConnectorManage manage = ConnectorManage.getInstance(context);
        // The id comes from ConnectorManage's shared counter and is passed to UploadTask. It is
        // returned at once while the upload runs on a new thread.
        long requestId = manage.getHttpCount().incrementAndGet();
        Thread thread = new Thread(new UploadTask(
                files,
                tag,
                manage,
                requestId,
                response));
        thread.start();
        return requestId;
    }

    public static float distanceBetween(Point_Entity pt1, Point_Entity pt2) {
        float offsetX = pt1.getX() - pt2.getX();
        float offsetY = pt1.getY() - pt2.getY();
        // Straight-line distance in the points' own units, computed in float.
        return FloatMath.sqrt(offsetX * offsetX + offsetY * offsetY);
    }

    /**
     * 双击返回
     */
    public static void handleBackPress(Context context) {
        // 双击返回退出应用
        if (System.currentTimeMillis() - AppUtils.lastBackPressTime > 2000L) {
            // A press more than 2000 ms after the last recorded one records the time and shows the
            // hint. The first press always does this, because lastBackPressTime starts at 0.
            AppUtils.lastBackPressTime = System.currentTimeMillis();
            CommonUtils.showShortToast(context, "再按一次退出");
        } else {
            // A second press within 2000 ms, for example at 11500 after 10000, calls
            // ActivityStack's finishAll; the recorded time is not reset.
            ActivityStack.getInstance().finishAll();
        }
    }


    /**
     * 时间戳转化成过期时间格式
     *
     */
    public static String describeExpiry(long later, long current) {
        String desc = "";
        // Fractional days from current to later; the value is negative once later has passed.
        float days = AppUtils.daysBetween(later, current);

        // Over 11 days shows the full date; strictly between 0 and 1 shows today; 0 or less shows
        // expired; 1 to 11 shows the whole number of days, so 3.7 days becomes 3.
        if (days > 11) {
            desc = AppUtils.formatDefaultDate(later) + "过期";
        } else if (0 < days && days < 1) {
            desc = "今天过期";
        } else if (days <= 0) {
            desc = "已经过期";
        } else {
            desc = (int) days + "天后过期";
        }

        return desc;
    }


    public static float daysBetween(long later, long current) {
        // Divides the millisecond gap by 86,400,000 in float, so 36 hours gives 1.5.
        return (later - current) / (24 * 60 * 60 * 1000f);
    }


    public static String formatDate(long timestamp, String format) {
        Date date = new Date(timestamp);
        // Creates a new formatter on each call, using the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    public static String formatDefaultDate(long timestamp) {
        Date date = new Date(timestamp);
        // Uses a fixed year-month-day pattern with Chinese unit characters.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(date);
    }

    /**
     * 对消息根据发送时间先后进行排序
     */
    public static List<Message_Entity> sortMessagesByTime(List<Message_Entity> messages) {
        List<Message_Entity> entities = null;
        if (messages != null) {
            // Sorts the caller's list in place and returns that same list, oldest send time first;
            // null input returns null.
            Collections.sort(messages, new MessageTimeComparator());
            entities = messages;
        }
        return entities;
    }

    static class MessageTimeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // Raw comparator: both arguments must be Message_Entity, or the cast throws
            // ClassCastException.
            return compareBySendTime((Message_Entity) o1, (Message_Entity) o2);
        }

        /**
         * 比较发送时间
         *
         * @return 0 表示发送时间一致
         * 1 表示msg2的发送时间比msg1早
         * -1 表示msg1的发送时间比msg2早
         */
        public int compareBySendTime(Message_Entity msg1, Message_Entity msg2) {
            int result = 0;
            // sendTime must be a decimal long string; otherwise parseLong throws
            // NumberFormatException and the sort fails.
            long date1 = Long.parseLong(msg1.getSendTime());
            long date2 = Long.parseLong(msg2.getSendTime());
            if (date1 > date2) {
                result = 1;
            } else if (date1 < date2) {
                result = -1;
            }

            return result;
        }
    }

    public static void logImsi(Context context, String tag) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        // Logs the subscriber id only when it is non-null; nothing is stored.
        String imsi = telephonyManager.getSubscriberId();
        if (imsi != null) {
            AppLogger.debug(tag, "android_imsi=====" + imsi);
        }
    }

    public static void logImei(Context context, String tag) {
        //获取IMEI号，IMEI是手机的序列号，具有全球唯一性
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        if (imei != null) {
            AppLogger.debug(tag, "android_imei=====" + imei);
            // A non-null IMEI is saved to AppConfig.
            AppConfig.setImei(imei);
        } else {
            // Without an IMEI, the app shows a notice and calls ActivityStack's finishAll.
            CommonUtils.showShortToast(context.getApplicationContext(),
                    "再来暂时并不支持您的设备，敬请期待 ");
            ActivityStack.getInstance().finishAll();
        }
    }

    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    public static String getCouponTypeName(int couponType) {
        // Codes 1 to 7 map to fixed labels; any other code returns an empty string.
        String name = "";
        switch (couponType) {
            case 1:
                name = "优惠券";
                break;
            case 2:
                name = "印花卡";
                break;
            case 3:
                name = "次卡";
                break;
            case 4:
                name = "储值卡";
                break;
            case 5:
                name = "积分卡";
                break;
            case 6:
                name = "打折卡";
                break;
            case 7:
                name = "礼券";
                break;
            default:
                break;
        }
        return name;
    }
}
