package com.renrirex.common.imap;

/**
 * 地图的缩放层次定义
 */
public enum IMapZoomLevel {
	/**
	 * Declaration order sets the enum order, so ZOOM_CHINA sorts between ZOOM_4 and ZOOM_5.
	 */
	ZOOM_MIN, // 地图的最低层级
	ZOOM_3,
	ZOOM_4,
	ZOOM_CHINA, // 地图缩放层次, 中国范围
	ZOOM_5,
	ZOOM_6,
	ZOOM_7,
	ZOOM_8,
	ZOOM_9,
	ZOOM_10,
	ZOOM_SHANGHAI, //地图缩放层次, 上海范围
	ZOOM_11,
	ZOOM_12,
	ZOOM_13,
	ZOOM_14,
	ZOOM_15,
	ZOOM_16,
	ZOOM_17,
	ZOOM_18,
	ZOOM_19,
	ZOOM_20,
	ZOOM_MAX // 地图最大的缩放层次

}
