/*
 * Sets the bounds and the selected span of a time picker and reads the chosen span back as Dates.
 * Each setter returns a boolean. The minimum, maximum, begin and end setters each come in a
 * field-by-field form and a Date form, and setMaximumLength counts hours.
 */
package com.renrirex.chargeman.interfaces;

import java.util.Date;

public interface TimeSelectFragmentAction {

	boolean setMinimumTime(int year, int monthOfYear, int dayOfMonth,
			int hourOfDay, int minute);

	boolean setMaximumTime(int year, int monthOfYear, int dayOfMonth,
			int hourOfDay, int minute);

	boolean setBeginTime(int year, int monthOfYear, int dayOfMonth,
			int hourOfDay, int minute);

	boolean setEndTime(int year, int monthOfYear, int dayOfMonth,
			int hourOfDay, int minute);

	boolean setMinimumTime(Date calendar);

	boolean setMaximumTime(Date calendar);

	boolean setBeginTime(Date calendar);

	boolean setEndTime(Date calendar);

	/**
	 * Length is in hours.
	 */
	boolean setMaximumLength(int hours);

	boolean setMinimumStep(int step);

	Date getBeginTime();

	Date getEndTime();

	void refresh(long interval);

	void setFocus(boolean hasFocus);

}
