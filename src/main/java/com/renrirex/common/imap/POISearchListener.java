/*
 * Callback that receives each raw PoiResult that a POISearch passes on.
 */
package com.renrirex.common.imap;

import com.baidu.mapapi.search.poi.PoiResult;

/**
 * POI检索接口
 */
public interface POISearchListener {
	void onGetPoiResult(PoiResult result);
}
