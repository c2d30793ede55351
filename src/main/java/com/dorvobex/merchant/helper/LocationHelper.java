/*
 * Wraps a Baidu LocationClient. Each fix is copied into this helper's string fields, saved through
 * AppConfig.saveLocation and reported to an optional SimpleCallback. applyLocationOptions
 * configures the client, startLocating starts it together with a TimeoutTask thread, and
 * stopLocating stops it. The callback field is package-visible so TimeoutTask can fire it, so one
 * session can report several times: once per fix and once more on timeout, the last from a
 * background thread.
 */
package com.dorvobex.merchant.helper;

import android.content.Context;
import android.os.Vibrator;

import com.dorvobex.merchant.activity.common.SimpleCallback;
import com.dorvobex.merchant.config.AppConfig;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    /**
     * Listener registered in the constructor; it runs on every fix the client delivers.
     */
    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Coordinates are stored as text through string concatenation; city and address are
            // stored as given.
            setLatitude(location.getLatitude() + "");
            setLongitude(location.getLongitude() + "");
            setCity(location.getCity());
            setAddress(location.getAddrStr());

            AppLogger.debug(getTag(), getLatitude() + "------" + getLongitude());
            AppLogger.debug(getTag(), "城市=====" + location.getCity());
            AppLogger.debug(getTag(), "地址=====" + location.getAddrStr());
            AppLogger.debug(getTag(), location.toString());

            // Persists only after all four fields are updated, so AppConfig reads the values of a
            // single fix.
            AppConfig.saveLocation(LocationHelper.this);

            // The callback is optional; without one, the fix is still stored.
            if (callback != null) {
                callback.onCallback();
            }
        }
    }

    SimpleCallback callback;

    private Context context;
    /**
     * Latitude, longitude, city and address stay empty strings until the first fix.
     */
    private String latitude = "";
    private String longitude = "";
    private String city = "";
    private String address = "";
    private Vibrator vibrator;
    private LocationClient locationClient;
    private LocationListener locationListener;
    private com.baidu.location.h locator;

    public LocationHelper(Context context) {
        this.context = context;
        locationClient = new LocationClient(context);
        locationListener = new LocationListener();
        // Registering here sends fixes to LocationListener as soon as the client is started.
        locationClient.registerLocationListener(locationListener);
        locator = new com.baidu.location.h(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void applyLocationOptions() {
        // Requests high accuracy, gcj02 coordinates, a 1000 ms scan span and full address details.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        locationClient.setLocOption(option);
    }

    public void setLocationListener(SimpleCallback callback) {
        this.callback = callback;
    }

    public SimpleCallback getLocationListener() {
        return this.callback;
    }

    /**
     * start() is called only when isStarted() reports false. Each such start also launches a new timeout
     * thread.
     */
    public void startLocating() {
        if (!locationClient.isStarted()) {
            locationClient.start();
            startTimeoutWatch();
        }
    }

    public void stopLocating() {
        // Stopping does not end a timeout thread that is already running, so its callback can
        // still fire after stop.
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    public boolean isLocating() {
        return locationClient.isStarted();
    }

    private void startTimeoutWatch() {
        // 超时后无论是否收到定位结果都回调一次
        Thread thread = new Thread(new TimeoutTask(this));
        thread.start();

    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    private String getTag() {
        return this.getClass().getSimpleName();
    }


}
