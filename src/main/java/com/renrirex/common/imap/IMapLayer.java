package com.renrirex.common.imap;

import android.view.View;

/**
 * 图层的公共操作接口
 */
public interface IMapLayer {
	/**
	 * 设置图层上POI共用的弹出窗口
	 * @param popup 弹出窗口
	 * @param yOffset 纵向偏移量(像素)
	 */
	void setPopupWindow(View popup, int yOffset);

	/**
	 * 删除图层上所有的对象, 下一次refresh时从地图上清除
	 */
	boolean removeAll();
}
