// Stand-in for com.baidu.location.LocationClient of the Baidu Location SDK (not served by any
// registry). The device's position is the system property "chargeman.location" ("lat,lon", in the
// coordinates the caller asked for; default 31.2304,121.4737 in Shanghai). Like the SDK it reports
// a fix to the registered listeners on the main thread, after start() and each requestLocation().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		report();
	}

	/**
	 * @return 0 when a fix is on its way, 1 when the client is not started
	 */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		report();
		return 0;
	}

	public void stop() {
		started = false;
	}

	private void report() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				String[] position = System.getProperty("chargeman.location", "31.2304,121.4737").split(",");
				BDLocation location = new BDLocation(Double.parseDouble(position[0].trim()),
						Double.parseDouble(position[1].trim()));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
