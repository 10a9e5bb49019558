/*
 * Styles and sizes a time-line column; the float overloads of setRowHeight and setTimeLineTextSize
 * take dip, as their parameter names state, while the int forms take an explicit unit or raw
 * height.
 */
package com.renrirex.chargeman.interfaces;

import android.graphics.Typeface;

public interface TimeLineFragmentAction {

	void setTimeLineTextSize(int unit, float textSize);

	void setTimeLineTextFont(Typeface calendarTextFont, int fontStyle);

	void setTimeLineTextAlign(int align);

	void setTimeLineTextColor(int textColor);

	void setBackgroundImage(int resourceId);

	void setBackgroundColor(int color);

	void setRowHeight(int height);

	void setRowHeight(float rowHeightDip);

	void setTimeLineTextSize(float textSizeDip);

	void setBeginHour(int hour);
}
