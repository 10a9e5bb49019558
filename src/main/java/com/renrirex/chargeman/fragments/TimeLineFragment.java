/*
 * Shows a column of 25 TextView rows, indexed 0 to 24 and inflated from fragment_timeline, and
 * lets a host restyle them through TimeLineFragmentAction. onCreateView must run before any
 * setter, because the setters loop over the timeline array and its entries stay null until then.
 * setBeginHour shows or hides rows around a cutoff, the setRowHeight overloads write a height into
 * each row's layout params, and the color and size setters forward their value to each TextView.
 * beginHour and rowHeight keep the last value set so the getters can report it.
 */
package com.renrirex.chargeman.fragments;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.TimeLineFragmentAction;
import com.renrirex.common.imap.CalendarView;

public class TimeLineFragment extends Fragment implements
		TimeLineFragmentAction {

	/**
	 * One entry per hour mark, indices 0 through 24; each entry is null until onCreateView fills
	 * it from timeline_0 to timeline_24, which is why every loop stops at 24 inclusive.
	 */
	private TextView[] timeline = new TextView[25];

	/**
	 * Unit used only by the one-argument setTimeLineTextSize; it defaults to scaled pixels, and
	 * changing it does not resize text that is already set.
	 */
	private int calendarTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;

	private int beginHour = 0;
	/**
	 * Row height in pixels, since it is the value written into LayoutParams.height; the float
	 * overload stores the converted value, so getRowHeight reports pixels either way.
	 */
	private int rowHeight = 0;

	public TimeLineFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View rootView = inflater.inflate(R.layout.fragment_timeline, container,
				false);
		timeline[0] = (TextView) rootView.findViewById(R.id.timeline_0);
		timeline[1] = (TextView) rootView.findViewById(R.id.timeline_1);
		timeline[2] = (TextView) rootView.findViewById(R.id.timeline_2);
		timeline[3] = (TextView) rootView.findViewById(R.id.timeline_3);
		timeline[4] = (TextView) rootView.findViewById(R.id.timeline_4);
		timeline[5] = (TextView) rootView.findViewById(R.id.timeline_5);
		timeline[6] = (TextView) rootView.findViewById(R.id.timeline_6);
		timeline[7] = (TextView) rootView.findViewById(R.id.timeline_7);
		timeline[8] = (TextView) rootView.findViewById(R.id.timeline_8);
		timeline[9] = (TextView) rootView.findViewById(R.id.timeline_9);
		timeline[10] = (TextView) rootView.findViewById(R.id.timeline_10);
		timeline[11] = (TextView) rootView.findViewById(R.id.timeline_11);
		timeline[12] = (TextView) rootView.findViewById(R.id.timeline_12);
		timeline[13] = (TextView) rootView.findViewById(R.id.timeline_13);
		timeline[14] = (TextView) rootView.findViewById(R.id.timeline_14);
		timeline[15] = (TextView) rootView.findViewById(R.id.timeline_15);
		timeline[16] = (TextView) rootView.findViewById(R.id.timeline_16);
		timeline[17] = (TextView) rootView.findViewById(R.id.timeline_17);
		timeline[18] = (TextView) rootView.findViewById(R.id.timeline_18);
		timeline[19] = (TextView) rootView.findViewById(R.id.timeline_19);
		timeline[20] = (TextView) rootView.findViewById(R.id.timeline_20);
		timeline[21] = (TextView) rootView.findViewById(R.id.timeline_21);
		timeline[22] = (TextView) rootView.findViewById(R.id.timeline_22);
		timeline[23] = (TextView) rootView.findViewById(R.id.timeline_23);
		timeline[24] = (TextView) rootView.findViewById(R.id.timeline_24);
		return rootView;
	}

	public int getBeginHour() {
		return beginHour;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	/**
	 * Rows below the cutoff get GONE, so they take no space, and all later rows are set VISIBLE
	 * again, which undoes an earlier, larger cutoff; for example, 8 hides rows 0 to 7 and shows
	 * rows 8 to 24. The accepted range is 0 to 25: 25 hides every row, while a negative value or
	 * one above 25 indexes past the array and throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public void setBeginHour(int beginHour) {
		this.beginHour = beginHour;
		int i;
		for (i = 0; i < beginHour; ++i) {
			timeline[i].setVisibility(View.GONE);
		}
		for (i = beginHour; i <= 24; ++i) {
			timeline[i].setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Writes the value into each row's existing LayoutParams object, so -1 and -2 act as
	 * MATCH_PARENT and WRAP_CONTENT.
	 */
	@Override
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
		for (int i = 0; i <= 24; ++i) {
			ViewGroup.LayoutParams layoutParams = timeline[i]
					.getLayoutParams();
			layoutParams.height = rowHeight;
		}
	}

	@Override
	public void setTimeLineTextColor(int calendarTextColor) {
		for (int i = 0; i <= 24; ++i) {
			timeline[i].setTextColor(calendarTextColor);
		}
	}

	/**
	 * The parameter shadows the field of the same name, so this size unit applies to this call
	 * only and the stored unit is left unchanged.
	 */
	@Override
	public void setTimeLineTextSize(int calendarTextSizeUnit,
			float calendarTextSize) {
		for (int i = 0; i <= 24; ++i) {
			timeline[i].setTextSize(calendarTextSizeUnit, calendarTextSize);
		}
	}

	@Override
	public void setTimeLineTextFont(Typeface calendarTextFont,
			int calendarTextFontStyle) {
		for (int i = 0; i <= 24; ++i) {
		}
	}

	@Override
	public void setTimeLineTextAlign(int calendarTextAlign) {
		for (int i = 0; i <= 24; ++i) {
		}
	}

	@Override
	public void setBackgroundImage(int backgroundImage) {
		for (int i = 0; i <= 24; ++i) {
		}
	}

	@Override
	public void setBackgroundColor(int backgroundColor) {
		for (int i = 0; i <= 24; ++i) {
		}
	}

	/**
	 * Passes the dip value and getActivity() to CalendarView.dip2px, stores the int it returns,
	 * then applies it to each row like the int overload; getActivity() is null while the fragment
	 * is detached.
	 */
	@Override
	public void setRowHeight(float rowHeight) {
		this.rowHeight = CalendarView.dip2px(getActivity(), rowHeight);
		for (int i = 0; i <= 24; ++i) {
			ViewGroup.LayoutParams layoutParams = timeline[i].getLayoutParams();
			layoutParams.height = this.rowHeight;
		}
	}

	/**
	 * Sizes each row with the stored calendarTextSizeUnit, which is SP unless
	 * setCalendarTextSizeUnit changed it before this call.
	 */
	@Override
	public void setTimeLineTextSize(float calendarTextSize) {
		for (int i = 0; i <= 24; ++i) {
			timeline[i].setTextSize(calendarTextSizeUnit, calendarTextSize);
		}
	}

	public int getCalendarTextSizeUnit() {
		return calendarTextSizeUnit;
	}

	/**
	 * Only later calls of the one-argument setTimeLineTextSize use the new unit; rows that were
	 * already sized keep their size.
	 */
	public void setCalendarTextSizeUnit(int calendarTextSizeUnit) {
		this.calendarTextSizeUnit = calendarTextSizeUnit;
	}
}
