/*
 * Wraps the map SDK's coordinate conversion and distance calculation.
 */
package com.renrirex.charmam.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * 地图坐标、距离工具
 * 
 */
public final class MapUtil {

	private MapUtil() {
	}

	/**
	 * GPS坐标(微度, 纬度在前)转换为百度坐标
	 */
	public static LatLng gpsTobaidu(int latE6, int lonE6) {
		// Microdegrees are divided by 1e6: 39915000 becomes 39.915 degrees.
		LatLng sourceLatLng = new LatLng(latE6 / 1e6, lonE6 / 1e6);
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(sourceLatLng);
		// Only GPS input is converted, since the source type is set to GPS before the coordinate.
		return converter.convert();
	}

	/**
	 * 两点间的距离(米)
	 */
	public static double getDistanceFromAToB(LatLng a, LatLng b) {
		return DistanceUtil.getDistance(a, b);
	}
}
