/*
 * Builds a reservation board for charging stakes: a seven-day strip of day cells, a row of column
 * headers (one per stake, with its AC/DC type), and below them one FrameLayout column per header.
 * Each column holds slot views positioned by time of day, scaled by the timeline child fragment's
 * row height per hour. Each HorizontalChargingAction setter stores its date or list and redraws
 * through showDays or showColumns. Day cells and slots share onClick, and both carry an Integer
 * tag; onClick tells them apart by whether the view's parent is the day strip. The slot grid
 * starts hidden, expand and collapse toggle its visibility, and the height getters read that
 * visibility.
 */
package com.renrirex.chargeman.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.HorizontalChargingAction;
import com.renrirex.chargeman.interfaces.HorizontalChargingListener;
import com.renrirex.common.imap.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 充电桩预约表：日期条、每个充电桩一列（名称、交直流）及所选日期的空闲时段。
 * Inside this class Calendar is HorizontalChargingAction.Calendar; dates use java.util.Calendar by
 * its full name.
 */
public class HorizontalChargingFragment extends Fragment implements HorizontalChargingAction, OnClickListener {

	private static final String TAG = "HorizontalCharging";
	/** 日期条的天数，从当前日期起 */
	private static final int DAYS = 7;
	/**
	 * Column width in dp, converted to pixels by CalendarView.dip2px in showColumns.
	 */
	private static final float COLUMN_WIDTH = 80.0f;
	/** 每小时的高度，dp */
	private static final float ROW_HEIGHT = 40.0f;
	private static final String WEEK = "日一二三四五六";

	/**
	 * It stays null when the host activity does not implement the listener, and each callback site
	 * checks for that.
	 */
	private HorizontalChargingListener listener = null;
	private View rootView = null;
	private LinearLayout calendarout = null;
	private LinearLayout topHorizontalScrollView_ll = null;
	private LinearLayout bottomHorizontalScrollView_ll = null;
	private ScrollView rightVerticalScrollView = null;
	private TimeLineFragment timeline = null;

	/**
	 * currentTime is the first day of the strip and selectedDate the highlighted one; both start
	 * at the moment the fragment is built.
	 */
	private Date currentTime = new Date();
	private Date selectedDate = new Date();
	/**
	 * setColumnHeader, setCalendar and reset replace these lists whole; each slot points at its
	 * header by index through getColumn.
	 */
	private List<ColumnHeader> columnHeaders = new ArrayList<ColumnHeader>();
	private List<Calendar> calendars = new ArrayList<Calendar>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 只有实现了监听器的Activity才会被保存为监听器对象
		if (activity instanceof HorizontalChargingListener) {
			listener = (HorizontalChargingListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_horizontal_charging, container, false);
		calendarout = (LinearLayout) rootView.findViewById(R.id.calendarout);
		topHorizontalScrollView_ll = (LinearLayout) rootView.findViewById(R.id.topHorizontalScrollView_ll);
		bottomHorizontalScrollView_ll = (LinearLayout) rootView.findViewById(R.id.bottomHorizontalScrollView_ll);
		rightVerticalScrollView = (ScrollView) rootView.findViewById(R.id.rightVerticalScrollView);
		// 左侧的小时刻度列
		timeline = (TimeLineFragment) getChildFragmentManager().findFragmentById(R.id.timelinefragment);
		// The row height is handed to the timeline here and read back from it in showColumns, so
		// hour marks and slots use one scale.
		timeline.setRowHeight(ROW_HEIGHT);
		for (int i = 0; i < DAYS; i++) {
			TextView day = new TextView(rootView.getContext());
			day.setGravity(Gravity.CENTER);
			// The tag is the day's offset from currentTime, which onClick reads.
			day.setTag(i);
			day.setOnClickListener(this);
			// Zero width with weight 1 splits the strip evenly across the seven cells.
			calendarout.addView(day, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		showDays();
		// 默认收起，只显示日期条和列头
		rightVerticalScrollView.setVisibility(View.GONE);
		return rootView;
	}

	/**
	 * A day cell raises onChangeDate with that day at the current time of day; a slot raises
	 * onCalendarClick with its index in the list given to setCalendar.
	 */
	@Override
	public void onClick(View v) {
		// Both kinds of clickable view store an Integer tag, so the cast holds for either.
		int index = (Integer) v.getTag();
		if (v.getParent() == calendarout) {
			// The chosen day keeps currentTime's time of day: tapping cell 2 at 14:30 on the 5th
			// selects the 7th at 14:30.
			selectedDate = addDays(currentTime, index);
			showDays();
			if (listener != null) {
				listener.onChangeDate(selectedDate);
			}
		} else if (listener != null) {
			listener.onCalendarClick(index);
		}
	}

	private static Date addDays(Date date, int days) {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(java.util.Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/**
	 * Midnight of the date's day in the default time zone.
	 */
	private static long dayStart(Date date) {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
		calendar.set(java.util.Calendar.MINUTE, 0);
		calendar.set(java.util.Calendar.SECOND, 0);
		calendar.set(java.util.Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	// 日期条：从当前日期起7天，选中的日期高亮
	private void showDays() {
		SimpleDateFormat sd = new SimpleDateFormat("MM/dd", Locale.CHINA);
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		for (int i = 0; i < DAYS; i++) {
			TextView day = (TextView) calendarout.getChildAt(i);
			Date date = addDays(currentTime, i);
			calendar.setTime(date);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an index from 0 to 6
			// into WEEK.
			int week = calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
			day.setText("周" + WEEK.charAt(week) + "\n" + sd.format(date));
			// Dates are compared by their day start, so two times on the same calendar day match.
			boolean selected = (dayStart(date) == dayStart(selectedDate));
			day.setBackgroundColor(selected ? Color.parseColor("#18ADF1") : Color.TRANSPARENT);
			day.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
		}
	}

	// 重画列头和各列的空闲时段
	private void showColumns() {
		int width = CalendarView.dip2px(rootView.getContext(), COLUMN_WIDTH);
		int rowHeight = timeline.getRowHeight();
		// Each redraw removes all headers and columns and rebuilds them, so slot views from an
		// earlier setCalendar do not remain.
		topHorizontalScrollView_ll.removeAllViews();
		bottomHorizontalScrollView_ll.removeAllViews();
		for (int i = 0; i < columnHeaders.size(); i++) {
			ColumnHeader header = columnHeaders.get(i);
			String type = "";
			if (header.getType() == ACDCType.AC) {
				type = "交流";
			} else if (header.getType() == ACDCType.DC) {
				type = "直流";
			} else if (header.getType() == ACDCType.ACDC) {
				type = "交直流";
			}
			TextView name = new TextView(rootView.getContext());
			name.setGravity(Gravity.CENTER);
			name.setText(header.getName() + "\n" + type);
			topHorizontalScrollView_ll.addView(name, new LinearLayout.LayoutParams(width,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// 一列为0点到24点，与小时刻度列同高
			FrameLayout column = new FrameLayout(rootView.getContext());
			column.setBackgroundColor(Color.parseColor("#F2F2F2"));
			// A width of width - 2 plus 1 px margins on each side keeps the total at width,
			// leaving a 2 px gap between neighbouring columns.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - 2, rowHeight * 25);
			params.setMargins(1, 0, 1, 0);
			bottomHorizontalScrollView_ll.addView(column, params);
		}
		SimpleDateFormat sd = new SimpleDateFormat("HH:mm", Locale.CHINA);
		for (int i = 0; i < calendars.size(); i++) {
			Calendar calendar = calendars.get(i);
			// A slot whose column index has no header is logged and skipped instead of being
			// placed.
			if (calendar.getColumn() < 0 || calendar.getColumn() >= columnHeaders.size()) {
				Log.i(TAG, "Calendar[" + i + "] has no column " + calendar.getColumn());
				continue;
			}
			// A slot is placed by its begin's time of day and ends at most at 24:00 of that day.
			long start = dayStart(calendar.getBeginTime());
			// Minutes since that midnight: a 09:30 begin gives 570, and with a rowHeight of 40 the
			// top is 570 * 40 / 60 = 380 px.
			long begin = (calendar.getBeginTime().getTime() - start) / 60000;
			// An end on a later day is capped at 1440 minutes, so a slot from 22:00 to 02:00 the
			// next day spans minutes 1320 to 1440.
			long end = Math.min((calendar.getEndTime().getTime() - start) / 60000, 24 * 60);
			int top = (int) (begin * rowHeight / 60);
			TextView slot = new TextView(rootView.getContext());
			slot.setText(sd.format(calendar.getBeginTime()) + "-" + sd.format(calendar.getEndTime()));
			slot.setTextSize(10);
			slot.setTextColor(Color.WHITE);
			slot.setBackgroundColor(Color.parseColor("#18ADF1"));
			// The tag is the slot's index in calendars, which onClick passes to onCalendarClick.
			slot.setTag(i);
			slot.setOnClickListener(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					Math.max(1, (int) ((end - begin) * rowHeight / 60)));
			params.topMargin = top;
			((FrameLayout) bottomHorizontalScrollView_ll.getChildAt(calendar.getColumn())).addView(slot, params);
		}
	}

	@Override
	public void reset() {
		columnHeaders = new ArrayList<ColumnHeader>();
		calendars = new ArrayList<Calendar>();
		// selectedDate becomes the same Date object as currentTime, so the first cell is
		// highlighted.
		selectedDate = currentTime;
		showDays();
		showColumns();
	}

	@Override
	public void setCurrentTime(Date calendar) {
		currentTime = calendar;
		// Only the strip is redrawn, and selectedDate is kept, so it stays highlighted only if it
		// falls within the new seven days.
		showDays();
	}

	/**
	 * Only highlights the day: raising onChangeDate here would refetch and come back here.
	 */
	@Override
	public void changeSelectedDate(Date date) {
		selectedDate = date;
		showDays();
	}

	@Override
	public void setColumnHeader(List<ColumnHeader> columnHeaders) {
		// The list is held as given; later edits to it show only at the next showColumns.
		this.columnHeaders = columnHeaders;
		showColumns();
	}

	@Override
	public void setCalendar(List<Calendar> calendars) {
		this.calendars = calendars;
		showColumns();
	}

	/**
	 * Shows the slot grid at once; the animation flag is not read.
	 */
	@Override
	public void expand(boolean animated) {
		rightVerticalScrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void collapse(boolean animated) {
		rightVerticalScrollView.setVisibility(View.GONE);
	}

	@Override
	public boolean isExpanded() {
		// Only VISIBLE counts as expanded, so both GONE and INVISIBLE count as collapsed.
		return rightVerticalScrollView.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isCollapsed() {
		return !isExpanded();
	}

	/**
	 * The root height while the grid shows, else 0. Heights are 0 until the first layout pass.
	 */
	@Override
	public int getExpandedHeight() {
		return isExpanded() ? rootView.getHeight() : 0;
	}

	/**
	 * While the grid shows, its height is taken off the root height.
	 */
	@Override
	public int getCollapsedHeight() {
		int total = rootView.getHeight();
		if (isExpanded()) {
			// For example, a 600 px root with a 450 px grid gives 150.
			total -= rightVerticalScrollView.getHeight();
		}
		return total;
	}

	@Override
	public int getCurrentHeight() {
		return rootView.getHeight();
	}
}
