/*
 * Declares a layer of POI markers: adding them from a point list or one by one with optional
 * icons, popup offsets and zIndex, removing and updating them, and lookup by id, name or index. It
 * also covers distance computing and sorting against a given point, nearest lookup and
 * highlighting one POI.
 */
package com.renrirex.common.imap;

/**
 * 定义图层的操作接口
 */
public interface IMapPOILayer extends IMapLayer{
	boolean addPOI(IMapPoints points);
	boolean addPOI(IMapPoints points, int icon);
	boolean addPOI(IMapPoints points, int icon, int zIndex);
	boolean addPOI(IMapPoints points, int iconNormal, int iconHilighted, int offsetNormal, int offsetHilighted, int zIndex);
	boolean addPOI(IMapPoints points, int iconNormal, int iconHilighted, int offsetNormal, int offsetHilighted);
	boolean addPOI(IMapPOI poi);
	boolean removePOI(IMapPOI poi);
	boolean updatePOI(IMapPOI poi);
	IMapPOI findPOI(int id);
	IMapPOI findPOI(String name);
	boolean sortByDistance();
	void sortByDistance(IMapPoint me);
	boolean updateAllPOI(int icon);
	IMapPOI getNearest();
	IMapPOI findNearest();
	IMapPOI getPoint(int index);
	int getPointCount();
	void computeDistance(IMapPoint me);
	boolean hilight(IMapPOI point);
}
