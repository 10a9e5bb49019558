// Stand-in for com.baidu.mapapi.utils.CoordinateConverter of the Baidu Map SDK: converts a GPS
// (WGS-84) point to Baidu's BD-09 coordinates, through GCJ-02, with the published formulas.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
	/**
	 * Only GPS is defined in this stub, while the Baidu SDK's CoordType also has COMMON, so code
	 * that names COMMON does not compile against this stub.
	 */
	public enum CoordType {
		GPS
	}

	private static final double A = 6378245.0d; // Krasovsky 1940 semi-major axis
	private static final double EE = 0.00669342162296594323d; // its eccentricity squared
	private static final double X_PI = Math.PI * 3000.0d / 180.0d;

	private CoordType from = null;
	private LatLng coord = null;

	public CoordinateConverter from(CoordType from) {
		this.from = from;
		return this;
	}

	public CoordinateConverter coord(LatLng coord) {
		this.coord = coord;
		return this;
	}

	public LatLng convert() {
		if (from == null || coord == null) {
			return null;
		}
		// WGS-84 -> GCJ-02
		double x = coord.longitude - 105.0d;
		double y = coord.latitude - 35.0d;
		double dLat = transformLat(x, y);
		double dLon = transformLon(x, y);
		double radLat = Math.toRadians(coord.latitude);
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0d) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0d) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		double gcjLat = coord.latitude + dLat;
		double gcjLon = coord.longitude + dLon;
		// GCJ-02 -> BD-09
		double z = Math.sqrt(gcjLon * gcjLon + gcjLat * gcjLat) + 0.00002d * Math.sin(gcjLat * X_PI);
		double theta = Math.atan2(gcjLat, gcjLon) + 0.000003d * Math.cos(gcjLon * X_PI);
		return new LatLng(z * Math.sin(theta) + 0.006d, z * Math.cos(theta) + 0.0065d);
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0d + 2.0d * x + 3.0d * y + 0.2d * y * y + 0.1d * x * y + 0.2d * Math.sqrt(Math.abs(x));
		ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
		ret += (20.0d * Math.sin(y * Math.PI) + 40.0d * Math.sin(y / 3.0d * Math.PI)) * 2.0d / 3.0d;
		ret += (160.0d * Math.sin(y / 12.0d * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0d)) * 2.0d / 3.0d;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0d + x + 2.0d * y + 0.1d * x * x + 0.1d * x * y + 0.1d * Math.sqrt(Math.abs(x));
		ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
		ret += (20.0d * Math.sin(x * Math.PI) + 40.0d * Math.sin(x / 3.0d * Math.PI)) * 2.0d / 3.0d;
		ret += (150.0d * Math.sin(x / 12.0d * Math.PI) + 300.0d * Math.sin(x / 30.0d * Math.PI)) * 2.0d / 3.0d;
		return ret;
	}
}
