// Stand-in for com.baidu.mapapi.search.route.RoutePlanSearch of the Baidu Map SDK (not served by
// any registry). There is no road data offline, so a driving route is one straight step from the
// start to the end; a start or end without a location finds nothing. Like the SDK it answers on
// the main thread after the call returns.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener = null;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		if (option.from == null || option.from.location == null || option.to == null || option.to.location == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
			step.getWayPoints().add(option.from.location);
			step.getWayPoints().add(option.to.location);
			DrivingRouteLine line = new DrivingRouteLine();
			line.getAllStep().add(step);
			result.getRouteLines().add(line);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
