package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (the device's positioning can't be had here).
 * Each start() delivers one fix on the main thread, taken from the system properties
 * baidu.location.latitude, baidu.location.longitude and baidu.location.city, when the first two
 * are set; without them no fix comes, as on a phone that can't locate itself.
 */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Gives at most one fix per start, read from system properties. Baidu's client locates with
	 * the device and repeats at the scan span in its options.
	 */
	public void start() {
		started = true;
		final String lat = System.getProperty("baidu.location.latitude");
		final String lng = System.getProperty("baidu.location.longitude");
		if (lat == null || lng == null) {
			return;
		}
		final BDLocation fix = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
				System.getProperty("baidu.location.city"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
