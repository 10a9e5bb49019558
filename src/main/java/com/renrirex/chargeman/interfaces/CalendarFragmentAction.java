/*
 * Lets a host set the implementing view's width and height in one call.
 */
package com.renrirex.chargeman.interfaces;

public interface CalendarFragmentAction {

	void setSize(int width, int height);
}
