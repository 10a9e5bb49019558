/*
 * A Baidu map Fragment that holds POI layers, the user's location, one driving route and one
 * popup, and rebuilds them all from stored state on refresh(). refresh() clears the map, then
 * re-adds each POI's options, the route overlays and the location marker, and shows the open
 * InfoWindow again. Locating starts in onActivityCreated, with one fix per second. Each fix
 * updates myLocation, recomputes POI distances and may recenter the map. Marker taps are matched
 * back to POIs by marker identity and reported to the host activity, if it implements
 * IMapFragmentListener. Route searches start at the last fix, and the result is reported with the
 * requested destination.
 */
package com.renrirex.common.imap;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.renrirex.chargeman.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 百度地图Fragment: POI图层、我的位置、弹出窗口及驾车路线
 */
public class IMapFragment extends Fragment implements IMapFragmentAction {
	private static final String TAG = "[BS]IMapFragment";

	/**
	 * This stays null when the host activity lacks the interface, so every callback site checks it
	 * first.
	 */
	private IMapFragmentListener listener = null;						//宿主Activity
	private MapView mapView = null;
	private BaiduMap baiduMap = null;
	private RoutePlanSearch routeSearch = null;
	/**
	 * Non-null while locating. startLocate returns early while it is set, so repeated calls run
	 * only one client.
	 */
	private LocationClient locationClient = null;

	private List<POILayer> layers = new ArrayList<POILayer>();			//POI图层
	/**
	 * Null until the first fix. The route start, POI distances and sorting all read it.
	 */
	private IMapPoint myLocation = null;								//最近一次定位的位置
	private int myLocationIcon = R.drawable.icon_geo;					//我的位置的图标
	private View myLocationPopup = null;								//我的位置的弹出窗口
	private int myLocationPopupOffset = 0;
	/**
	 * Replaced on every drawMyLocation. onMarkerClicked compares it by identity.
	 */
	private Marker myLocationMarker = null;
	private boolean navigating = false;									//跟随模式

	private BitmapDescriptor routeStartIcon = null;						//null为缺省图标
	private BitmapDescriptor routeEndIcon = null;
	/**
	 * Kept as options rather than overlays so refresh can re-add the route after baiduMap.clear().
	 * An empty list means no route.
	 */
	private List<OverlayOptions> routeOptions = new ArrayList<OverlayOptions>();	//当前路线
	/**
	 * Handed back to the listener when the search answers. A newer drivingRoute call replaces it.
	 */
	private IMapPoint routeDest = null;									//查询中的路线终点

	/**
	 * Remembered so refresh can reopen it. hidePopupWindow sets it to null.
	 */
	private InfoWindow infoWindow = null;								//当前显示的弹出窗口

	/**
	 * 按到我的位置的距离由近到远
	 */
	private static final Comparator<IMapPOI> BY_DISTANCE = new Comparator<IMapPOI>() {
		@Override
		public int compare(IMapPOI a, IMapPOI b) {
			// Uses the stored-distance getter, so the order reflects the last computeDistance or
			// addPOI with a location.
			return Double.compare(a.getDistanceToMyLocation(), b.getDistanceToMyLocation());
		}
	};

	/**
	 * 在SD卡的iMap目录下的日志文件中追加一行, 写不了时只记日志
	 */
	public static void dumpToFile(String content) {
		// The result of mkdirs is ignored. If the directory cannot be made, FileWriter throws
		// IOException, which is logged below.
		File dir = new File(Environment.getExternalStorageDirectory(), "iMap");
		dir.mkdirs();
		try {
			// The true flag opens in append mode, so lines pile up across calls.
			FileWriter writer = new FileWriter(new File(dir, "imap.log"), true);
			writer.write(content + "\n");
			writer.close();
		} catch (IOException e) {
			Log.e(TAG, "dumpToFile: " + e.getMessage());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		//只有实现了监听器的Activity才会被保存为监听器对象
		if (activity instanceof IMapFragmentListener) {
			listener = (IMapFragmentListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The MapView is built in code and is the whole fragment view. mapView and baiduMap stay
		// null until this runs, so methods that touch the map need it done first.
		mapView = new MapView(getActivity());
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return onMarkerClicked(marker);
			}
		});
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				if (listener != null) {
					// IMapPoint is built as (longitude, latitude), the reverse of Baidu's LatLng.
					listener.onMapClick(new IMapPoint(point.longitude, point.latitude), IMapFragment.this);
				}
			}
		});
		// One search object per view; destroy() releases it.
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult result) {
				onDrivingRouteResult(result);
			}
		});
		return mapView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 地图一显示就定位, 路线的起点是我的位置
		startLocate(getActivity());
	}

	@Override
	public void onDestroy() {
		// Stops locating and releases route search and the MapView before the base teardown.
		destroy();
		super.onDestroy();
	}

	/**
	 * 点击我的位置时显示它的弹出窗口; 点击POI时先通知监听器, 再由POI显示弹出窗口
	 */
	private boolean onMarkerClicked(Marker marker) {
		// Identity compare, so only the marker from the latest drawMyLocation matches.
		if (marker == myLocationMarker) {
			if (myLocationPopup != null) {
				showInfoWindow(myLocationPopup, myLocation, myLocationPopupOffset);
			}
			return true;
		}
		// The first layer owning the marker wins. POIs get their markers in refresh, so a POI
		// added since then cannot match.
		for (POILayer layer : layers) {
			IMapPOI poi = layer.findPOI(marker);
			if (poi != null) {
				if (listener != null) {
					listener.onPOIClick(layer, poi, this);
				}
				// A POI's own popup takes precedence over the layer's shared one, but the offset
				// always comes from the layer.
				View popup = (poi.getPopupWindow() != null) ? poi.getPopupWindow() : layer.popupWindow;
				poi.onPOIClick(this, popup, layer.popupOffset);
				return true;
			}
		}
		// Reached for markers no layer owns, such as the route's start and end markers.
		return false;
	}

	private BDLocationListener locationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			myLocation = new IMapPoint(location.getLongitude(), location.getLatitude());
			// Distances are recomputed before onLocated runs, so the listener can sort or ask for
			// the nearest POI with current values.
			for (POILayer layer : layers) {
				layer.computeDistance(myLocation);
			}
			drawMyLocation();
			// True only when a listener exists and asks for it; navigating recenters even on a
			// false answer.
			boolean center = (listener != null) && listener.onLocated(myLocation);
			if (center || navigating) {
				centerMapAt(myLocation);
			}
		}
	};

	/**
	 * Swaps back into Baidu's (latitude, longitude) order.
	 */
	private static LatLng toLatLng(IMapPoint p) {
		return new LatLng(p.getLatitude(), p.getLongitude());
	}

	private void drawMyLocation() {
		// The old marker is removed first, so at most one location marker is on the map.
		if (myLocationMarker != null) {
			myLocationMarker.remove();
			myLocationMarker = null;
		}
		if (myLocation != null) {
			// With no fix yet, no marker is drawn.
			myLocationMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(toLatLng(myLocation))
					.icon(BitmapDescriptorFactory.fromResource(myLocationIcon)));
		}
	}

	private void showInfoWindow(View v, IMapPoint p, int yOffset) {
		// Negated, so callers pass a positive height to lift the window above the point, since
		// screen y grows downward.
		infoWindow = new InfoWindow(v, toLatLng(p), -yOffset);
		baiduMap.showInfoWindow(infoWindow);
	}

	private void onDrivingRouteResult(DrivingRouteResult result) {
		// The old route is dropped before the result is checked, so a failed search also removes
		// the previous route at refresh.
		routeOptions.clear();
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			refresh();
			if (listener != null) {
				listener.onDrivingRouteError(routeDest);
			}
			return;
		}
		List<LatLng> points = new ArrayList<LatLng>();
		// Only the first route line is drawn. The waypoints of all its steps are joined in order
		// into one polyline.
		for (DrivingRouteLine.DrivingStep step : result.getRouteLines().get(0).getAllStep()) {
			points.addAll(step.getWayPoints());
		}
		routeOptions.add(new PolylineOptions().points(points));
		// The start and end markers sit on the first and last waypoints. They fall back to
		// icon_gcoding when no icon was set.
		routeOptions.add(new MarkerOptions().position(points.get(0))
				.icon((routeStartIcon != null) ? routeStartIcon : BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
		routeOptions.add(new MarkerOptions().position(points.get(points.size() - 1))
				.icon((routeEndIcon != null) ? routeEndIcon : BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
		// Redrawn before the listener hears of success, so the route is already visible in that
		// callback.
		refresh();
		if (listener != null) {
			listener.onDrivingRouteSuccess(routeDest);
		}
	}

	@Override
	public IMapPOILayer addPOILayer() {
		POILayer layer = new POILayer();
		layers.add(layer);
		return layer;
	}

	@Override
	public void dumpLayers() {
		// Writes one header line per layer to logcat and the file, then lets each POI dump itself.
		for (int i = 0; i < layers.size(); i++) {
			POILayer layer = layers.get(i);
			String content = "Layer[" + i + "] POIs:" + layer.getPointCount();
			Log.i(TAG, content);
			dumpToFile(content);
			for (IMapPOI poi : layer.pois) {
				poi.dump();
			}
		}
	}

	@Override
	public void setMyLocationIcon(int drawableRes) {
		myLocationIcon = drawableRes;
		// Redrawn at once, but the icon only shows once a fix exists.
		drawMyLocation();
	}

	@Override
	public void setMyLocationPopupWindow(View popup, int yOffset) {
		// Takes effect on the next tap on the location marker. A null popup means a tap shows
		// nothing.
		myLocationPopup = popup;
		myLocationPopupOffset = yOffset;
	}

	@Override
	public void setRouteStartIcon(BitmapDescriptor icon) {
		// Used for routes found after this call; the current route keeps its options until the
		// next search.
		routeStartIcon = icon;
	}

	@Override
	public void setRouteEndIcon(BitmapDescriptor icon) {
		routeEndIcon = icon;
	}

	@Override
	public void startLocate(Activity activity) {
		if (locationClient != null) {
			return;
		}
		// Uses the application context, so the client keeps no reference to the activity.
		locationClient = new LocationClient(activity.getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 与地图及POI相同的百度坐标
		// A scan interval of 1000 ms gives one fix per second.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void stopLocate() {
		if (locationClient != null) {
			locationClient.stop();
			// Cleared so a later startLocate can create a fresh client.
			locationClient = null;
		}
	}

	@Override
	public void startNavigate() {
		navigating = true;
		// Centers now if a fix exists; otherwise the next fix will center the map.
		if (myLocation != null) {
			centerMapAt(myLocation);
		}
	}

	@Override
	public void stopNavigate() {
		navigating = false;
	}

	/**
	 * ZOOM_n为n级, 中国及上海范围在两级之间
	 */
	private float toZoom(IMapZoomLevel z) {
		switch (z) {
		case ZOOM_MIN:
			return baiduMap.getMinZoomLevel();
		case ZOOM_MAX:
			return baiduMap.getMaxZoomLevel();
		case ZOOM_CHINA:
			return 4.5f;
		case ZOOM_SHANGHAI:
			return 10.5f;
		default:
			// A ZOOM_n name parses the number after the prefix; for example, a ZOOM_15 constant
			// would give 15.0f.
			return Float.parseFloat(z.name().substring("ZOOM_".length()));
		}
	}

	@Override
	public void centerMapAndZoom(IMapPoint p, IMapZoomLevel z) {
		// Moves and zooms in one status update.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(toLatLng(p), toZoom(z)));
	}

	@Override
	public void centerMapAt(IMapPoint p) {
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(toLatLng(p)));
	}

	@Override
	public void refresh() {
		// clear() also removes the info window, so everything is re-added from stored state.
		baiduMap.clear();
		for (POILayer layer : layers) {
			for (IMapPOI poi : layer.pois) {
				// Each POI gets a fresh Marker, which onMarkerClicked later matches by identity.
				poi.setMarker((Marker) baiduMap.addOverlay(poi.getOptions()));
			}
		}
		for (OverlayOptions options : routeOptions) {
			baiduMap.addOverlay(options);
		}
		// The location marker goes on last, after POIs and the route.
		drawMyLocation();
		// clear()也关闭了弹出窗口, 打开着的重新显示
		if (infoWindow != null) {
			baiduMap.showInfoWindow(infoWindow);
		}
	}

	@Override
	public void drivingRoute(IMapPoint dest) {
		routeDest = dest;
		// The start is the last fix, so a useful route needs locating to have produced one.
		PlanNode stNode = PlanNode.withLocation((myLocation != null) ? toLatLng(myLocation) : null);
		PlanNode enNode = PlanNode.withLocation((dest != null) ? toLatLng(dest) : null);
		routeSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
	}

	@Override
	public void showPopupWindow(View v, IMapPOI poi, int yOffset) {
		// poi is passed where an IMapPoint is expected, so IMapPOI is a point type.
		showInfoWindow(v, poi, yOffset);
	}

	@Override
	public void hidePopupWindow() {
		// Cleared first so the next refresh does not reopen it.
		infoWindow = null;
		baiduMap.hideInfoWindow();
	}

	@Override
	public void hideZoomControls() {
		mapView.showZoomControls(false);
	}

	@Override
	public void destroy() {
		// Each step checks its own object, so this also works before onCreateView has run.
		stopLocate();
		if (routeSearch != null) {
			routeSearch.destroy();
		}
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	/**
	 * POI图层, 按加入(或排序后)的顺序保存POI
	 */
	private class POILayer implements IMapPOILayer {
		private List<IMapPOI> pois = new ArrayList<IMapPOI>();
		private View popupWindow = null;									//图层POI共用的弹出窗口
		private int popupOffset = 0;

		/**
		 * Linear identity match against the marker set during refresh.
		 */
		private IMapPOI findPOI(Marker marker) {
			for (IMapPOI poi : pois) {
				if (poi.getMarker() == marker) {
					return poi;
				}
			}
			return null;
		}

		@Override
		public void setPopupWindow(View popup, int yOffset) {
			popupWindow = popup;
			popupOffset = yOffset;
		}

		@Override
		public boolean removeAll() {
			pois.clear();
			return true;
		}

		@Override
		public boolean addPOI(IMapPoints points) {
			for (IMapPoint p : points) {
				// Goes through addPOI(IMapPOI), so the distance is set when located.
				addPOI(new IMapPOI(p));
			}
			return true;
		}

		@Override
		public boolean addPOI(IMapPoints points, int icon) {
			for (IMapPoint p : points) {
				addPOI(new IMapPOI(p, icon));
			}
			return true;
		}

		@Override
		public boolean addPOI(IMapPoints points, int icon, int zIndex) {
			for (IMapPoint p : points) {
				addPOI(new IMapPOI(p, icon, zIndex));
			}
			return true;
		}

		@Override
		public boolean addPOI(IMapPoints points, int iconNormal, int iconHilighted, int offsetNormal, int offsetHilighted, int zIndex) {
			for (IMapPoint p : points) {
				IMapPOI poi = new IMapPOI(p, iconNormal, iconHilighted, zIndex);
				poi.setOffsetNormal(offsetNormal);
				poi.setOffsetHilighted(offsetHilighted);
				addPOI(poi);
			}
			return true;
		}

		@Override
		public boolean addPOI(IMapPoints points, int iconNormal, int iconHilighted, int offsetNormal, int offsetHilighted) {
			// -1 is used as the zIndex when none is given.
			return addPOI(points, iconNormal, iconHilighted, offsetNormal, offsetHilighted, -1);
		}

		/**
		 * 已定位时同时计算到我的位置的距离
		 */
		@Override
		public boolean addPOI(IMapPOI poi) {
			if (myLocation != null) {
				// The return value is ignored; the call serves for its effect on the POI's stored
				// distance.
				poi.getDistanceToMyLocation(myLocation);
			}
			return pois.add(poi);
		}

		@Override
		public boolean removePOI(IMapPOI poi) {
			return pois.remove(poi);
		}

		/**
		 * 重建POI的Options; 用setIcon换过的图标同时用于高亮和非高亮状态
		 */
		@Override
		public boolean updatePOI(IMapPOI poi) {
			// A changed icon replaces both states, so hilighting does not bring back the old icon.
			if (poi.getIcon() != poi.getIconNormal()) {
				poi.setIconNormal(poi.getIcon());
				poi.setIconHilighted(poi.getIcon());
			}
			poi.refresh();
			// The options are rebuilt even for a POI that is not in this layer; only the return
			// value reports membership.
			return pois.contains(poi);
		}

		@Override
		public IMapPOI findPOI(int id) {
			for (IMapPOI poi : pois) {
				// The first POI with the id is returned, so later duplicates are not reached.
				if (poi.getId() == id) {
					return poi;
				}
			}
			return null;
		}

		@Override
		public IMapPOI findPOI(String name) {
			for (IMapPOI poi : pois) {
				// Called on name, so POIs with a null name are simply skipped.
				if (name.equals(poi.getName())) {
					return poi;
				}
			}
			return null;
		}

		/**
		 * 按最近一次定位的距离由近到远排序, 未定位时不排序
		 */
		@Override
		public boolean sortByDistance() {
			if (myLocation == null) {
				return false;
			}
			// Collections.sort is stable, so POIs at equal distances keep their current order.
			Collections.sort(pois, BY_DISTANCE);
			return true;
		}

		@Override
		public void sortByDistance(IMapPoint me) {
			// Uses me instead of the last fix; the next fix recomputes the distances from
			// myLocation.
			computeDistance(me);
			Collections.sort(pois, BY_DISTANCE);
		}

		@Override
		public boolean updateAllPOI(int icon) {
			for (IMapPOI poi : pois) {
				// All three icons are set, so a later hilight change keeps the new icon.
				poi.setIcon(icon);
				poi.setIconNormal(icon);
				poi.setIconHilighted(icon);
				poi.refresh();
			}
			return true;
		}

		/**
		 * 按已计算的距离取最近的POI, 图层为空时返回null
		 */
		@Override
		public IMapPOI getNearest() {
			IMapPOI nearest = null;
			for (IMapPOI poi : pois) {
				// Strict less-than keeps the earliest of equal distances: for distances 5, 3, 3 it
				// returns the second POI.
				if (nearest == null || poi.getDistanceToMyLocation() < nearest.getDistanceToMyLocation()) {
					nearest = poi;
				}
			}
			return nearest;
		}

		/**
		 * 按最近一次定位重新计算距离后取最近的POI
		 */
		@Override
		public IMapPOI findNearest() {
			if (myLocation != null) {
				// Without a fix, this falls back to whatever distances were computed last.
				computeDistance(myLocation);
			}
			return getNearest();
		}

		@Override
		public IMapPOI getPoint(int index) {
			// The index follows the current order, which sortByDistance changes. An out-of-range
			// index throws IndexOutOfBoundsException.
			return pois.get(index);
		}

		@Override
		public int getPointCount() {
			return pois.size();
		}

		@Override
		public void computeDistance(IMapPoint me) {
			for (IMapPOI poi : pois) {
				poi.getDistanceToMyLocation(me);
			}
		}

		/**
		 * 只高亮point, 其他POI取消高亮; null取消全部. 由refresh重绘
		 */
		@Override
		public boolean hilight(IMapPOI point) {
			for (IMapPOI poi : pois) {
				// Identity compare. For null or a POI from another layer, every POI here is
				// unhilighted and false is returned.
				poi.setHilighted(poi == point);
			}
			return pois.contains(point);
		}
	}
}
