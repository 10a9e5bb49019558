// Stand-in for com.baidu.mapapi.map.Overlay of the Baidu Map SDK: something drawn on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
	BaiduMap map = null;

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
			map = null;
		}
	}
}
