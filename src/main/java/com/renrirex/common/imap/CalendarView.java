package com.renrirex.common.imap;

import android.content.Context;

/**
 * 日历视图的尺寸工具
 */
public class CalendarView {

	/**
	 * dp to whole pixels, rounded to the nearest: 10 dp at density 1.5 gives 15.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
