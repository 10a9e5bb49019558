// Stand-in for com.baidu.mapapi.search.route.OnGetRoutePlanResultListener of the Baidu Map SDK,
// with only the driving result (the walking, transit and biking ones are never asked for).
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
	void onGetDrivingRouteResult(DrivingRouteResult result);
}
