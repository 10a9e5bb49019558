// Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory of the Baidu Map SDK.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
