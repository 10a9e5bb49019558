/*
 * Describes a horizontal charging calendar. setColumnHeader supplies the columns as ColumnHeader
 * objects, and setCalendar supplies spans as Calendar objects, each with a column index and begin
 * and end Dates. Both types are mutable holders with no checks, so nothing here ensures that
 * beginTime precedes endTime or that a column index matches a header. The height and expand
 * members mirror those of the top card, and setCurrentTime and changeSelectedDate move the view's
 * time and date.
 */
package com.renrirex.chargeman.interfaces;

import java.util.Date;
import java.util.List;

public interface HorizontalChargingAction {

	public enum ACDCType {
		AC, DC, ACDC
	}

	public class ColumnHeader {
		private int chongDianZhanId;
		private String chongDianZhanName;
		private int chongDianZhuangId;
		private String chongDianZhuangName;
		private String name;
		private ACDCType type;
		private boolean hasGun;

		public int getChongDianZhanId() {
			return chongDianZhanId;
		}

		public void setChongDianZhanId(int chongDianZhanId) {
			this.chongDianZhanId = chongDianZhanId;
		}

		public String getChongDianZhanName() {
			return chongDianZhanName;
		}

		public void setChongDianZhanName(String chongDianZhanName) {
			this.chongDianZhanName = chongDianZhanName;
		}

		public int getChongDianZhuangId() {
			return chongDianZhuangId;
		}

		public void setChongDianZhuangId(int chongDianZhuangId) {
			this.chongDianZhuangId = chongDianZhuangId;
		}

		public String getChongDianZhuangName() {
			return chongDianZhuangName;
		}

		public void setChongDianZhuangName(String chongDianZhuangName) {
			this.chongDianZhuangName = chongDianZhuangName;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public ACDCType getType() {
			return type;
		}

		public void setType(ACDCType type) {
			this.type = type;
		}

		public boolean isHasGun() {
			return hasGun;
		}

		public void setHasGun(boolean hasGun) {
			this.hasGun = hasGun;
		}
	}

	public class Calendar {
		private int chongDianZhanId;
		private String chongDianZhanName;
		private int chongDianZhuangId;
		private String chongDianZhuangName;
		/**
		 * Index of the column this span belongs to; nothing here checks it against the list passed
		 * to setColumnHeader.
		 */
		private int column;
		private Date beginTime;
		private Date endTime;

		public int getChongDianZhanId() {
			return chongDianZhanId;
		}

		public void setChongDianZhanId(int chongDianZhanId) {
			this.chongDianZhanId = chongDianZhanId;
		}

		public String getChongDianZhanName() {
			return chongDianZhanName;
		}

		public void setChongDianZhanName(String chongDianZhanName) {
			this.chongDianZhanName = chongDianZhanName;
		}

		public int getChongDianZhuangId() {
			return chongDianZhuangId;
		}

		public void setChongDianZhuangId(int chongDianZhuangId) {
			this.chongDianZhuangId = chongDianZhuangId;
		}

		public String getChongDianZhuangName() {
			return chongDianZhuangName;
		}

		public void setChongDianZhuangName(String chongDianZhuangName) {
			this.chongDianZhuangName = chongDianZhuangName;
		}

		public int getColumn() {
			return column;
		}

		public void setColumn(int column) {
			this.column = column;
		}

		public Date getBeginTime() {
			return beginTime;
		}

		/**
		 * Stores the given Date object itself, so later changes made through that object's setters
		 * show up here.
		 */
		public void setBeginTime(Date beginTime) {
			this.beginTime = beginTime;
		}

		/**
		 * Starts from new Date() and replaces only the hour and minute, so the date is today and
		 * the seconds and milliseconds are those of the call; calling at 10:15:42 with (14, 30)
		 * gives today at 14:30:42. The deprecated setters work in the default time zone and roll
		 * out-of-range values over, so (25, 0) lands at 01:00 the next day.
		 */
		public void setBeginTime(int hour, int minute) {
			this.beginTime = new Date();
			this.beginTime.setHours(hour);
			this.beginTime.setMinutes(minute);
		}

		public Date getEndTime() {
			return endTime;
		}

		public void setEndTime(Date endTime) {
			this.endTime = endTime;
		}

		/**
		 * Works like the int overload of setBeginTime; an end hour below the begin hour gives an
		 * end earlier on the same day, not on the next day.
		 */
		public void setEndTime(int hour, int minute) {
			this.endTime = new Date();
			this.endTime.setHours(hour);
			this.endTime.setMinutes(minute);
		}
	}

	int getCurrentHeight();

	int getExpandedHeight();

	int getCollapsedHeight();

	boolean isExpanded();

	boolean isCollapsed();

	void expand(boolean animated);

	void collapse(boolean animated);

	void reset();

	void setCurrentTime(Date calendar);

	void changeSelectedDate(Date date);

	void setColumnHeader(List<ColumnHeader> columnHeaders);

	void setCalendar(List<Calendar> calendars);

}
