// Stand-in for com.baidu.mapapi.map.MarkerOptions of the Baidu Map SDK.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	private LatLng position = null;
	private BitmapDescriptor icon = null;
	private int zIndex = 0;
	private boolean draggable = false;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	@Override
	Overlay createOverlay() {
		// The draggable flag never reaches the Marker here, unlike the SDK's draggable markers.
		return new Marker(position, icon, zIndex);
	}
}
