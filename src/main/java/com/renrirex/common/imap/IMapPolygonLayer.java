/*
 * Declares a layer of polygons: adding them from points with optional zIndex and fill colour,
 * removing, updating, recolouring all, and lookup by id or name.
 */
package com.renrirex.common.imap;

/**
 * 多边形图层的操作接口
 *
 */
public interface IMapPolygonLayer extends IMapLayer{
	boolean addPolygon(IMapPoints points);
	boolean addPolygon(IMapPoints points, int zIndex);
	boolean addPolygon(IMapPoints points, int zIndex,int fillColor);
	boolean addPolygon(IMapPolygon points);
	boolean removePOI(IMapPolygon polygon);
	boolean updatePOI(IMapPolygon polygon);
	boolean updateAllPolygon(int color);
	IMapPOI findPolygon(int id);
	IMapPOI findPolygon(String name);
}
