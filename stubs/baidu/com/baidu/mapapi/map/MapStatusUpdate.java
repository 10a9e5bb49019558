// Stand-in for com.baidu.mapapi.map.MapStatusUpdate of the Baidu Map SDK: a change of centre
// and/or zoom (null / NaN keep the current value).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	final LatLng target;
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
