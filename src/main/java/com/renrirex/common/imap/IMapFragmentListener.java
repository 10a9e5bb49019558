package com.renrirex.common.imap;

/**
 * 地图Fragment的事件监听接口, 由宿主Activity实现
 */
public interface IMapFragmentListener {
	/**
	 * POI被点击, 之后fragment会调用poi.onPOIClick显示弹出窗口
	 */
	boolean onPOIClick(IMapPOILayer layer, IMapPOI poi, IMapFragmentAction action);

	/**
	 * 地图空白处被点击
	 */
	boolean onMapClick(IMapPoint point, IMapFragmentAction action);

	/**
	 * 定位成功, 返回true时地图以我的位置为中心
	 */
	boolean onLocated(IMapPoint myLocation);

	/**
	 * 驾车路线绘制成功
	 */
	boolean onDrivingRouteSuccess(IMapPoint centerPoint);

	/**
	 * 驾车路线查询失败或未找到
	 */
	void onDrivingRouteError(IMapPoint centerPoint);
}
