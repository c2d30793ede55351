// Stand-in for the Baidu location SDK's LocationClient: registerLocationListener adds a listener, setLocOption sets
// options, start() starts, stop() stops, isStarted() tells whether it is started. After start, every listener gets
// a location on the main thread, again every scan span (when it is 1000 ms or more) until stopped. The position
// comes from the system properties stub.location.lat, stub.location.lng, stub.location.city and
// stub.location.address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = new BDLocation(
					Double.parseDouble(System.getProperty("stub.location.lat", "39.915")),
					Double.parseDouble(System.getProperty("stub.location.lng", "116.404")),
					System.getProperty("stub.location.city", "北京市"),
					System.getProperty("stub.location.address", "北京市东城区东长安街"));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}
}
