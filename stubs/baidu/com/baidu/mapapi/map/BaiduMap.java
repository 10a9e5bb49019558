// Stand-in for com.baidu.mapapi.map.BaiduMap of the Baidu Map SDK (not served by any registry).
// It keeps what a map shows (overlays, the info window, centre and zoom) without drawing tiles.
// As the stand-in is also the device, performMarkerClick / performMapClick are its screen taps.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 21f;

	private final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private InfoWindow infoWindow = null;
	private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f); // 北京
	private OnMarkerClickListener markerClickListener = null;
	private OnMapClickListener mapClickListener = null;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
	}

	/**
	 * Removes every overlay and the info window.
	 */
	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		hideInfoWindow();
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		hideInfoWindow();
		this.infoWindow = infoWindow;
		mapView.attachInfoWindow(infoWindow.view);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			mapView.detachInfoWindow(infoWindow.view);
			infoWindow = null;
		}
	}

	public void setMapStatus(MapStatusUpdate update) {
		LatLng target = (update.target != null) ? update.target : mapStatus.target;
		float zoom = Float.isNaN(update.zoom) ? mapStatus.zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
		mapStatus = new MapStatus(target, zoom);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public float getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.mapClickListener = listener;
	}

	/**
	 * Stand-in only: the overlays now on the map, in drawing order.
	 */
	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	/**
	 * Stand-in only: a tap on a marker that is on the map.
	 */
	public boolean performMarkerClick(Marker marker) {
		if (marker.map != this || markerClickListener == null) {
			return false;
		}
		return markerClickListener.onMarkerClick(marker);
	}

	/**
	 * Stand-in only: a tap on the map away from any marker.
	 */
	public void performMapClick(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}
}
