/*
 * Plain ArrayList of map points, taken by the add methods of the POI, polygon and polyline layers.
 */
package com.renrirex.common.imap;

import java.util.ArrayList;

/**
 * 地图坐标点序列
 */
public class IMapPoints extends ArrayList<IMapPoint> {
	private static final long serialVersionUID = 4823290072987931115L;
}
