/*
 * Operations the map fragment offers its host: layers, locating and follow mode, camera moves,
 * routing, popups and teardown. IMapFragment implements it and passes itself as this type in
 * listener callbacks.
 */
package com.renrirex.common.imap;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;

/**
 * 地图Fragment提供给宿主Activity的操作接口
 */
public interface IMapFragmentAction {
	/**
	 * 增加一个POI图层
	 */
	IMapPOILayer addPOILayer();

	/**
	 * 输出所有图层的内容(日志及文件)
	 */
	void dumpLayers();

	/**
	 * 设置我的位置的图标
	 */
	void setMyLocationIcon(int drawableRes);

	/**
	 * 设置点击我的位置时的弹出窗口
	 */
	void setMyLocationPopupWindow(View popup, int yOffset);

	/**
	 * 设置路线起点/终点图标, null为缺省图标
	 */
	void setRouteStartIcon(BitmapDescriptor icon);
	void setRouteEndIcon(BitmapDescriptor icon);

	/**
	 * 开始/停止定位
	 */
	void startLocate(Activity activity);
	void stopLocate();

	/**
	 * 开始/停止跟随模式(每次定位后地图以我的位置为中心)
	 */
	void startNavigate();
	/**
	 * A listener returning true from onLocated still recenters after this.
	 */
	void stopNavigate();

	/**
	 * 地图以p为中心并缩放到z
	 */
	void centerMapAndZoom(IMapPoint p, IMapZoomLevel z);

	/**
	 * 地图以p为中心, 缩放不变
	 */
	void centerMapAt(IMapPoint p);

	/**
	 * 重新绘制所有图层的POI、路线及我的位置
	 */
	void refresh();

	/**
	 * 从我的位置到dest的驾车路线
	 */
	void drivingRoute(IMapPoint dest);

	/**
	 * 在poi处显示弹出窗口
	 */
	void showPopupWindow(View v, IMapPOI poi, int yOffset);
	/**
	 * It also stops the next refresh from reopening the popup.
	 */
	void hidePopupWindow();

	void hideZoomControls();

	/**
	 * 释放地图、定位及路线查询, 可以多次调用
	 */
	void destroy();
}
