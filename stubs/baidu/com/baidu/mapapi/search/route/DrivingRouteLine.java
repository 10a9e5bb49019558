// Stand-in for com.baidu.mapapi.search.route.DrivingRouteLine of the Baidu Map SDK: one route,
// made of steps that each run through their way points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {
	public static class DrivingStep {
		private final List<LatLng> wayPoints = new ArrayList<LatLng>();

		public List<LatLng> getWayPoints() {
			return wayPoints;
		}
	}

	private final List<DrivingStep> steps = new ArrayList<DrivingStep>();

	public List<DrivingStep> getAllStep() {
		return steps;
	}
}
