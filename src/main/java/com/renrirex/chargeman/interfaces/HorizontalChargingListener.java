/*
 * Callbacks for a newly chosen date and for a tap on a calendar column identified by an int id.
 */
package com.renrirex.chargeman.interfaces;

import java.util.Date;

public interface HorizontalChargingListener {

	public void onChangeDate(Date date);

	public void onCalendarClick(int columnId);
}
