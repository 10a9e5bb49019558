/*
 * Declares a layer of polylines: adding them from points with optional zIndex and colour,
 * removing, updating, recolouring all, and lookup by id or name.
 */
package com.renrirex.common.imap;

/**
 * 线图层的操作接口
 */
public interface IMapPolylineLayer extends IMapLayer{
	boolean addPolyline(IMapPoints points);
	boolean addPolyline(IMapPoints points, int zIndex);
	boolean addPolyline(IMapPoints points, int zIndex,int fillColor);
	boolean addPolyline(IMapPolyline polyline);
	boolean removePOI(IMapPolyline polyline);
	boolean updatePOI(IMapPolyline polyline);
	boolean updateAllPolyline(int color);
	IMapPOI findPolyline(int id);
	IMapPOI findPolyline(String name);
}
