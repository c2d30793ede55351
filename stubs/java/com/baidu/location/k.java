// Stand-in for the Baidu location SDK's obfuscated LocationClient com.baidu.location.k: b(d) registers a listener,
// a(option) sets options, h() starts, i() stops, e() tells whether it is started. After start, every listener gets
// a location on the main thread, again every scan span (when it is 1000 ms or more) until stopped. The position
// comes from the system properties stub.location.lat, stub.location.lng, stub.location.city and
// stub.location.address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class k {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<d> listeners = new ArrayList<d>();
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
			for (d listener : new ArrayList<d>(listeners)) {
				listener.a(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public k(Context context) {
	}

	public void b(d listener) {
		listeners.add(listener);
	}

	public void a(LocationClientOption option) {
		this.option = option;
	}

	public boolean e() {
		return started;
	}

	public void h() {
		started = true;
		handler.post(report);
	}

	public void i() {
		started = false;
		handler.removeCallbacks(report);
	}
}
