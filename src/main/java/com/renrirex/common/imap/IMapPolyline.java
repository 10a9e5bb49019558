/*
 * Plain ArrayList of map points, taken by IMapPolylineLayer.addPolyline.
 */
package com.renrirex.common.imap;

import java.util.ArrayList;

/**
 * 线对象
 */
public class IMapPolyline extends ArrayList<IMapPoint> {
	private static final long serialVersionUID = 2967762653860206109L;
}
