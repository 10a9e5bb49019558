// Stand-in for com.baidu.mapapi.map.OverlayOptions of the Baidu Map SDK: options from which
// BaiduMap.addOverlay makes an overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay createOverlay();
}
