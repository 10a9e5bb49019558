// Stand-in for com.baidu.mapapi.map.MapView of the Baidu Map SDK (not served by any registry):
// the view that holds a BaiduMap. It draws no tiles; an open info window's view is its child.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map;
	private boolean zoomControlsShown = true;

	public MapView(Context context) {
		super(context);
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControlsShown = show;
	}

	public void onDestroy() {
		map.clear();
	}

	void attachInfoWindow(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view);
	}

	void detachInfoWindow(View view) {
		removeView(view);
	}
}
