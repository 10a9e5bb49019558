/*
 * Plain ArrayList of map points, taken by IMapPolygonLayer.addPolygon.
 */
package com.renrirex.common.imap;

import java.util.ArrayList;

/**
 * 多边形对象
 */
public class IMapPolygon extends ArrayList<IMapPoint> {
	private static final long serialVersionUID = 2773811916164408016L;
}
