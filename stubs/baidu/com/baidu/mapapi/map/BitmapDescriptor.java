// Stand-in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu Map SDK: a marker icon, here
// the drawable resource it was made from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
