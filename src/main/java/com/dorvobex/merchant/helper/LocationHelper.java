package com.dorvobex.merchant.helper;

import android.content.Context;
import android.os.Vibrator;

import com.dorvobex.merchant.activity.common.SimpleCallback;
import com.dorvobex.merchant.config.AppConfig;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;

/**
 * Wraps the Baidu location client. Results are copied into string fields, saved through AppConfig,
 * and then reported to the callback.
 */
public class LocationHelper {

    public class LocationListener implements com.baidu.location.d {
        @Override
        public void a(BDLocation location) {
            // The fields start as empty strings, so empty values mean no result has arrived yet.
            setLatitude(location.d() + "");
            setLongitude(location.e() + "");
            setCity(location.u());
            setAddress(location.s());

            AppLogger.debug(getTag(), getLatitude() + "------" + getLongitude());
            AppLogger.debug(getTag(), "城市=====" + location.u());
            AppLogger.debug(getTag(), "地址=====" + location.s());
            AppLogger.debug(getTag(), location.toString());

            // Saved before the callback runs, so AppConfig already holds these values when it
            // fires.
            AppConfig.saveLocation(LocationHelper.this);

            if (callback != null) {
                callback.onCallback();
            }
        }
    }

    /**
     * Package-visible because TimeoutTask also fires it. It can therefore run both on a result and
     * at timeout, and the timeout call comes from a background thread.
     */
    SimpleCallback callback;

    private Context context;
    private String latitude = "";
    private String longitude = "";
    private String city = "";
    private String address = "";
    private Vibrator vibrator;
    private com.baidu.location.k locationClient;
    private LocationListener locationListener;
    private com.baidu.location.h locator;

    public LocationHelper(Context context) {
        this.context = context;
        locationClient = new com.baidu.location.k(context);
        locationListener = new LocationListener();
        locationClient.b(locationListener);
        locator = new com.baidu.location.h(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void applyLocationOptions() {
        LocationClientOption option = new LocationClientOption();
        option.a(LocationClientOption.LocationMode.Hight_Accuracy);
        // Results use the gcj02 coordinate system, so the stored coordinates are not raw WGS84.
        option.a("gcj02");
        option.a(1000);
        option.a(true);
        option.b("all");
        locationClient.a(option);
    }

    public void setLocationListener(SimpleCallback callback) {
        this.callback = callback;
    }

    public SimpleCallback getLocationListener() {
        return this.callback;
    }

    /**
     * h() is called only when e() reports false. Each such start also launches a new timeout
     * thread.
     */
    public void startLocating() {
        if (!locationClient.e()) {
            locationClient.h();
            startTimeoutWatch();
        }
    }

    public void stopLocating() {
        if (locationClient.e()) {
            locationClient.i();
        }
    }

    public boolean isLocating() {
        return locationClient.e();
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
