/*
 * Holds a reservation window inside a minimum–maximum bound. Begin and end move by step buttons or
 * are set directly, and every change runs fix, which clamps both into range and then redraws. The
 * setters refuse values outside the allowed range but still call fix, so a refused value leaves
 * the previous time to be clamped again. updateViews does nothing until onCreateView has built the
 * views, and onCreateView calls it once so that state set earlier is shown. Until both bounds are
 * set, begin and end stay as given and the labels show "--".
 */
package com.renrirex.chargeman.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.TimeSelectFragmentAction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 预约时间选择：开始、结束时间在[最小时间, 最大时间]内按最小步长加减，相隔至少一个步长、至多最长预约时间。
 * Times are kept to the minute; the setters may run before the view exists.
 */
public class TimeSelectFragment extends Fragment implements TimeSelectFragmentAction, OnClickListener {

	private Date minimumTime = null;
	private Date maximumTime = null;
	private Date beginTime = null;
	private Date endTime = null;
	/** 最长预约时间，分钟 */
	private int maximumLength = 6 * 60;
	/** 最小步长，也是最短预约时间，分钟 */
	private int minimumStep = 15;

	private View rootView = null;
	private TextView begintime = null;
	private TextView endtime = null;
	private TextView timelength = null;

	/**
	 * refresh posts this so the labels are redrawn on the UI thread after a delay.
	 */
	private Runnable updateViews = new Runnable() {
		@Override
		public void run() {
			updateViews();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_time_select, container, false);
		begintime = (TextView) rootView.findViewById(R.id.begintime);
		endtime = (TextView) rootView.findViewById(R.id.endtime);
		timelength = (TextView) rootView.findViewById(R.id.timelength);
		rootView.findViewById(R.id.begin_minus).setOnClickListener(this);
		rootView.findViewById(R.id.begin_plus).setOnClickListener(this);
		rootView.findViewById(R.id.end_minus).setOnClickListener(this);
		rootView.findViewById(R.id.end_plus).setOnClickListener(this);
		updateViews();
		return rootView;
	}

	/**
	 * Each button moves its time by one step; a move out of the bounds is refused. Without a time
	 * window there are no times to move.
	 */
	@Override
	public void onClick(View v) {
		if (!hasBounds()) {
			return;
		}
		switch (v.getId()) {
		case R.id.begin_minus:
			// The new time goes through setBeginTime's range check. With a minimum of 10:00, a
			// minus press at 10:00 asks for 09:45 and is refused.
			setBeginTime(addMinutes(beginTime, -minimumStep));
			break;
		case R.id.begin_plus:
			setBeginTime(addMinutes(beginTime, minimumStep));
			break;
		case R.id.end_minus:
			setEndTime(addMinutes(endTime, -minimumStep));
			break;
		case R.id.end_plus:
			setEndTime(addMinutes(endTime, minimumStep));
			break;
		default:
			break;
		}
	}

	private static Date addMinutes(Date date, int minutes) {
		// Multiplying by 60000L keeps the arithmetic in long, so large minute counts do not
		// overflow int.
		return new Date(date.getTime() + minutes * 60000L);
	}

	// 去掉秒和毫秒
	private static Date toMinute(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * monthOfYear is 1-based, as in TimeSelectActivity.
	 */
	private static Date toDate(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
		Calendar calendar = Calendar.getInstance();
		// Seconds are set to 0 here and milliseconds below, so the result already lies on a whole
		// minute, like toMinute's output.
		calendar.set(year, monthOfYear - 1, dayOfMonth, hourOfDay, minute, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	private static Date min(Date a, Date b) {
		return a.before(b) ? a : b;
	}

	private static Date max(Date a, Date b) {
		return a.after(b) ? a : b;
	}

	private boolean hasBounds() {
		return minimumTime != null && maximumTime != null;
	}

	// 最晚的开始时间：最大时间前一个步长，但不早于最小时间
	private Date latestBegin() {
		// A maximum of 18:00 with a 15-minute step gives 17:45. If the minimum is 17:50, the
		// result is 17:50, so begin can sit less than one step before the maximum.
		return max(minimumTime, addMinutes(maximumTime, -minimumStep));
	}

	// 结束时间的上限：开始时间加最长预约时间，但不晚于最大时间
	private Date latestEnd() {
		// Begin 09:00 with the 6-hour default gives 15:00, cut to 12:00 if the maximum is 12:00.
		return min(addMinutes(beginTime, maximumLength), maximumTime);
	}

	/**
	 * Brings begin and end back inside the bounds: begin in [minimum, latestBegin], end in
	 * [begin + step, latestEnd]. A window shorter than one step ends at the maximum.
	 */
	private void fix() {
		if (hasBounds()) {
			if (beginTime == null) {
				beginTime = minimumTime;
			}
			beginTime = min(max(beginTime, minimumTime), latestBegin());
			if (endTime == null) {
				endTime = addMinutes(beginTime, minimumStep);
			}
			// The upper cap is applied last, so it wins. With minimum 17:50, maximum 18:00 and a
			// 15-minute step, begin is 17:50 and end = min(18:05, 18:00) = 18:00, a 10-minute
			// window.
			endTime = min(max(endTime, addMinutes(beginTime, minimumStep)), latestEnd());
		}
		updateViews();
	}

	private void updateViews() {
		if (rootView == null) {
			return;
		}
		SimpleDateFormat sd = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
		if (hasBounds()) {
			// The result is whole minutes, because every stored time is cut to the minute; 135
			// minutes shows as 2小时15分钟.
			long minutes = (endTime.getTime() - beginTime.getTime()) / 60000;
			begintime.setText(sd.format(beginTime));
			endtime.setText(sd.format(endTime));
			timelength.setText("预约时长：" + (minutes / 60) + "小时" + (minutes % 60) + "分钟");
		} else {
			begintime.setText("--");
			endtime.setText("--");
			timelength.setText("");
		}
	}

	@Override
	public boolean setMinimumTime(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
		return setMinimumTime(toDate(year, monthOfYear, dayOfMonth, hourOfDay, minute));
	}

	@Override
	public boolean setMaximumTime(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
		return setMaximumTime(toDate(year, monthOfYear, dayOfMonth, hourOfDay, minute));
	}

	@Override
	public boolean setBeginTime(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
		return setBeginTime(toDate(year, monthOfYear, dayOfMonth, hourOfDay, minute));
	}

	@Override
	public boolean setEndTime(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
		return setEndTime(toDate(year, monthOfYear, dayOfMonth, hourOfDay, minute));
	}

	/**
	 * Like TimeSelectActivity: true only when the maximum is strictly after the minimum.
	 */
	@Override
	public boolean setMinimumTime(Date calendar) {
		minimumTime = toMinute(calendar);
		fix();
		// This returns false while either bound is missing, even though the minimum itself was
		// stored; equal bounds also return false.
		return hasBounds() && maximumTime.after(minimumTime);
	}

	@Override
	public boolean setMaximumTime(Date calendar) {
		maximumTime = toMinute(calendar);
		fix();
		return hasBounds() && maximumTime.after(minimumTime);
	}

	/**
	 * Accepted in [minimum, maximum - step]; the end then moves as little as keeps it valid.
	 */
	@Override
	public boolean setBeginTime(Date calendar) {
		Date begin = toMinute(calendar);
		// With no bounds, any begin is accepted and stays unclamped until both bounds exist.
		boolean ok = !hasBounds() || (!begin.before(minimumTime) && !begin.after(latestBegin()));
		if (ok) {
			beginTime = begin;
		}
		fix();
		return ok;
	}

	/**
	 * Accepted in [begin + step, min(begin + maximum length, maximum)].
	 */
	@Override
	public boolean setEndTime(Date calendar) {
		Date end = toMinute(calendar);
		// The check uses the current begin, so to move the window later, set begin first. For
		// example, with begin 09:00 and the 6-hour default, an end of 16:00 is refused.
		boolean ok = !hasBounds()
				|| (!end.before(addMinutes(beginTime, minimumStep)) && !end.after(latestEnd()));
		if (ok) {
			endTime = end;
		}
		fix();
		return ok;
	}

	@Override
	public boolean setMaximumLength(int hours) {
		maximumLength = hours * 60;
		fix();
		// The value is applied before the check. Hours of 0 makes latestEnd equal begin, so fix
		// pulls end back to begin.
		return hours > 0;
	}

	@Override
	public boolean setMinimumStep(int step) {
		minimumStep = step;
		fix();
		return step > 0;
	}

	@Override
	public Date getBeginTime() {
		// A copy is returned, so callers cannot change the stored time through it.
		return beginTime == null ? null : new Date(beginTime.getTime());
	}

	@Override
	public Date getEndTime() {
		return endTime == null ? null : new Date(endTime.getTime());
	}

	@Override
	public void refresh(long interval) {
		if (rootView != null) {
			// Each call posts another run; runs posted earlier are not removed.
			rootView.postDelayed(updateViews, interval);
		}
	}

	@Override
	public void setFocus(boolean hasFocus) {
		if (rootView == null) {
			return;
		}
		if (hasFocus) {
			rootView.requestFocus();
		} else {
			rootView.clearFocus();
		}
	}
}
