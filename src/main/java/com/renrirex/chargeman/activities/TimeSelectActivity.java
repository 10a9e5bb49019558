/*
 * Lets the user pick a charging reservation window and submits it to the order REST API. onCreate
 * reads optional window bounds from the launching Intent into Date fields and matching Calendars.
 * It pulls the maximum back before any following window, then configures the embedded time-select
 * fragment with the bounds, step, length and a default 90-minute range. The appointment button
 * opens a confirmation dialog; on confirm, the fragment's begin and end times are formatted and
 * sent as an order request. The result comes back through TimeSelectActivityHandler into
 * onOrderStackResponse or onError.
 */
package com.renrirex.chargeman.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.TimeSelectFragmentAction;
import com.renrirex.chargeman.interfaces.TimeSelectFragmentListener;
import com.renrirex.chargeman.rest.api.OrderRestApi;
import com.renrirex.chargeman.rest.impl.RestApiFactory;
import com.renrirex.common.imap.ActivityBase;
import com.renrirex.isv.chargeman.app.domain.OrderStackInputBean;
import com.renrirex.isv.chargeman.app.domain.OrderStackResultBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelectActivity extends ActivityBase implements
		TimeSelectFragmentListener, View.OnClickListener {

	private static final String TAG = "TimeSelect";
	/**
	 * Created in onCreate by RestApiFactory; appointmentCilck sends the order through it.
	 */
	private OrderRestApi orderRestApi = null;
	public static final int APPOINTMENT_SUCCESS = 1000;
	public static final int APPOINTMENT_FAIL = 1001;

	/**
	 * The embedded fragment that owns the selected begin and end times; it stays null if the
	 * layout's fragment does not implement TimeSelectFragmentAction, and then nothing is
	 * configured and the times sent stay empty strings.
	 */
	private TimeSelectFragmentAction timeselect = null;

	/**
	 * Bounds of the selectable window as Dates; minCalendar and maxCalendar hold the same instants
	 * cut to the minute, and the labels and comparisons use those calendars.
	 */
	private Date minimumTime = null;
	private Date maximumTime = null;

	/**
	 * Bounds of a following window, filled only from the nextminimum and nextmaximum extras.
	 */
	private Date minimumTime2 = null;
	private Date maximumTime2 = null;

	private TextView mintime = null;
	private TextView maxtime = null;
	private TextView minmax = null;
	/**
	 * The calendars start at the creation instant and are overwritten by setDate through the
	 * set*Time methods.
	 */
	private Calendar minCalendar = Calendar.getInstance();
	private Calendar maxCalendar = Calendar.getInstance();

	private Calendar minCalendar2 = Calendar.getInstance();
	private Calendar maxCalendar2 = Calendar.getInstance();

	/**
	 * Step in minutes and longest length in hours, passed to the fragment and also shown in the
	 * minmax label.
	 */
	private int minimumStep = 15;
	private int maxInterval = 6;

	/**
	 * Begin and end in yyyyMMddHHmmss form, filled just before the order is sent.
	 */
	String startTime = "";
	String endTime = "";

	private ImageView returnback = null;

	private boolean showdate = true;// 设置是否要显示日期

	/**
	 * Readable begin and end for the confirmation dialog, filled by setTimeString.
	 */
	private String startTimeString = "";
	private String endTimeString = "";
	
	// 充电桩信息
	private int ChongDianZhuangId;
	private String ChongDianZhuangName;
	private int ChongDianZhanId;
	private String ChongDianZhanName;
	

	/**
	 * Copies year through minute field by field with Calendar.set and zeroes seconds and
	 * milliseconds, so destCalendar matches srcCalendar at minute precision.
	 */
	private void copyDate(Calendar srcCalendar, Calendar destCalendar) {
		destCalendar.set(Calendar.YEAR, srcCalendar.get(Calendar.YEAR));
		destCalendar.set(Calendar.MONTH, srcCalendar.get(Calendar.MONTH));
		destCalendar.set(Calendar.DAY_OF_MONTH, srcCalendar.get(Calendar.DAY_OF_MONTH));
		destCalendar.set(Calendar.HOUR_OF_DAY, srcCalendar.get(Calendar.HOUR_OF_DAY));
		destCalendar.set(Calendar.MINUTE, srcCalendar.get(Calendar.MINUTE));
		destCalendar.set(Calendar.SECOND, 0);
		destCalendar.set(Calendar.MILLISECOND, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(R.layout.activity_time_select,
				new TimeSelectActivityHandler(this), savedInstanceState);

		minmax = (TextView) findViewById(R.id.minmax);
		String minmaxMessage = "最短预约时间：" + minimumStep + "分钟，最长预约时间："
				+ maxInterval + "小时";
		minmax.setText(minmaxMessage);
		
		returnback = (ImageView) findViewById(R.id.returnbutton);
		returnback.setOnClickListener(this);
		Button appointment_btn = (Button) findViewById(R.id.appointment);
		appointment_btn.setOnClickListener(this);

		orderRestApi = RestApiFactory.getOrderRestApi(this);

		// Each bound comes from an optional Date extra; a missing or non-Date value falls back to
		// the current time.
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra("minimum");
		if (serializable instanceof Date) {
			minimumTime = (Date) serializable;
			setMinimumTime(minimumTime);
		} else {
			// The default minimum is now; minimumTime keeps its seconds and milliseconds, while
			// minCalendar, through setMinimumTime, is cut to the minute.
			minimumTime = new Date();
			setMinimumTime(minimumTime);
		}

		serializable = intent.getSerializableExtra("maximum");
		if (serializable instanceof Date) {
			maximumTime = (Date) serializable;
			setMaximumTime(maximumTime);
		} else {
			// maxCalendar is set to now, moved forward 480 minutes, and maximumTime is rebuilt
			// from it, so 10:07:42 gives 18:07:00.
			maximumTime = new Date();
			setMaximumTime(maximumTime);
			this.addMinutes(maxCalendar, 8 * 60);// 默认最大时间为当前时间后8小时
			maximumTime = new Date(maxCalendar.getTimeInMillis());
		}

		// The following window's bounds are recorded only when present; without nextminimum the
		// cap below is skipped.
		serializable = intent.getSerializableExtra("nextminimum");
		if (serializable instanceof Date) {
			minimumTime2 = (Date) serializable;
			setMinimumTime2(minimumTime2);
		}

		serializable = intent.getSerializableExtra("nextmaximum");
		if (serializable instanceof Date) {
			maximumTime2 = (Date) serializable;
			setMaximumTime2(maximumTime2);
		}

		// When a following window exists, minCalendar2 is moved back by minimumStep, e.g. 12:00
		// becomes 11:45. If that falls before the current maximum, the maximum is overwritten with
		// minCalendar2. minimumTime2 itself keeps its unshifted value.
		if (minimumTime2 != null) {
			this.addMinutes(minCalendar2, -minimumStep);
			if (minCalendar2.before(maxCalendar)) {
				copyDate(minCalendar2, maxCalendar);
				maximumTime = new Date(maxCalendar.getTimeInMillis());
			}
		}

		// The fragment is looked up after all bounds are settled, so it receives the already
		// capped maximum.
		FragmentManager fragmentManager = this.getFragmentManager();

		Fragment fragment = fragmentManager
				.findFragmentById(R.id.timeselectfragment);
		if (fragment instanceof TimeSelectFragmentAction) {
			this.timeselect = (TimeSelectFragmentAction) fragment;
			// Length and step are set before the bounds and the begin and end times.
			this.timeselect.setMaximumLength(maxInterval);
			this.timeselect.setMinimumStep(minimumStep);
			if (minimumTime != null) {
				this.timeselect.setMinimumTime(minimumTime);
				this.updatemintime();
			}
			if (maximumTime != null) {
				this.timeselect.setMaximumTime(maximumTime);
				this.updatemaxtime();
			}
			// The selection starts at the minimum and spans 90 minutes by default, capped at the
			// maximum: with minimum 10:00 and maximum 11:00 the end is 11:00, not 11:30.
			this.timeselect.setBeginTime(minimumTime);

			Calendar endCal = Calendar.getInstance();
			endCal.setTimeInMillis(minimumTime.getTime());
			endCal.add(Calendar.MINUTE, 90);

			Calendar maxCal = Calendar.getInstance();
			maxCal.setTimeInMillis(maximumTime.getTime());

			if (endCal.after(maxCal)) {
				endCal.setTimeInMillis(maximumTime.getTime());
			}

			this.timeselect.setEndTime(endCal.getTime());

			// Focus is cleared and the fragment is asked to refresh once everything is configured.
			this.timeselect.setFocus(false);
			this.timeselect.refresh(500);
		}
		// Station and pile data; a missing int extra reads as 0 and a missing string as null. The
		// pile id becomes the stake sequence of the order.
		ChongDianZhanId = intent.getIntExtra("ChongDianZhanId", 0);
		ChongDianZhanName = intent.getStringExtra("ChongDianZhanName");
		ChongDianZhuangId = intent.getIntExtra("ChongDianZhuangId", 0);
		ChongDianZhuangName = intent.getStringExtra("ChongDianZhuangName");

	}

	/**
	 * Negative values move the calendar back; Calendar.add rolls over hours and days, so 23:50
	 * plus 15 gives 00:05 on the next day.
	 */
	private void addMinutes(Calendar destCalendar, int minutes) {
		destCalendar.add(Calendar.MINUTE, minutes);
	}

	/**
	 * Builds zero-padded HH:mm, optionally preceded by month/day and a newline; month index 2, day
	 * 5 and 9:03 give 3/05, a newline, then 09:03.
	 */
	private String formatDate(Calendar calendar, boolean addday) {
		String msg = "";
		if (addday) {
			msg += ((calendar.get(Calendar.MONTH) + 1) + "/"
					+ String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + "\n");
		}
		msg += String.format("%02d",calendar.get(Calendar.HOUR_OF_DAY))  + ":" +
				String.format("%02d",calendar.get(Calendar.MINUTE));
		return msg;
	}

	/**
	 * Compares year, month and day only, so any two times within the same calendar day count as
	 * equal.
	 */
	private boolean isSameDay(Calendar day1, Calendar day2) {
		int y1 = day1.get(Calendar.YEAR);
		int m1 = day1.get(Calendar.MONTH) + 1;
		int d1 = day1.get(Calendar.DAY_OF_MONTH);

		int y2 = day2.get(Calendar.YEAR);
		int m2 = day2.get(Calendar.MONTH) + 1;
		int d2 = day2.get(Calendar.DAY_OF_MONTH);

		return (y1 == y2) && (m1 == m2) && (d1 == d2);
	}

	/**
	 * Writes minCalendar to the mintime label; with showdate false the date is added only when the
	 * minimum and maximum fall on different days. Nothing happens while the label is null.
	 */
	private void updatemintime() {
		if (this.showdate) {
			if (this.mintime != null) {
				this.mintime.setText(this.formatDate(this.minCalendar, true));
			}
		} else {
			boolean differentDay = !this.isSameDay(this.minCalendar,
					this.maxCalendar);

			if (this.mintime != null) {
				this.mintime.setText(this.formatDate(this.minCalendar,
						differentDay));
			}
		}
	}

	/**
	 * Takes a 1-based month and converts it to Calendar's 0-based field; seconds and milliseconds
	 * are zeroed so comparisons work at minute precision.
	 */
	private void setDate(Calendar destCalendar,
			int year, int month, int day, int hour, int minute) {
		destCalendar.set(Calendar.YEAR, year);
		destCalendar.set(Calendar.MONTH, month - 1);
		destCalendar.set(Calendar.DAY_OF_MONTH, day);
		destCalendar.set(Calendar.HOUR_OF_DAY, hour);
		destCalendar.set(Calendar.MINUTE, minute);
		destCalendar.set(Calendar.SECOND, 0);
		destCalendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Splits the Date with its deprecated local-time getters; getYear counts from 1900 and
	 * getMonth from 0, so getMonth 0 becomes month 1 here and Calendar index 0 again in setDate.
	 */
	public boolean setMinimumTime(Date minimum) {
		int year = (minimum.getYear() + 1900);
		int month = (minimum.getMonth() + 1);
		int date = minimum.getDate();
		int hour = minimum.getHours();
		int minute = minimum.getMinutes();
		return this.setMinimumTime(year, month, date, hour, minute);
	}

	public boolean setMaximumTime(Date maximum) {
		int year = (maximum.getYear() + 1900);
		int month = (maximum.getMonth() + 1);
		int date = maximum.getDate();
		int hour = maximum.getHours();
		int minute = maximum.getMinutes();
		return this.setMaximumTime(year, month, date, hour, minute);
	}

	/**
	 * Same conversion, applied to the following window's calendars.
	 */
	public boolean setMinimumTime2(Date minimum) {
		int year = (minimum.getYear() + 1900);
		int month = (minimum.getMonth() + 1);
		int date = minimum.getDate();
		int hour = minimum.getHours();
		int minute = minimum.getMinutes();
		return this.setMinimumTime2(year, month, date, hour, minute);
	}

	public boolean setMaximumTime2(Date maximum) {
		int year = (maximum.getYear() + 1900);
		int month = (maximum.getMonth() + 1);
		int date = maximum.getDate();
		int hour = maximum.getHours();
		int minute = maximum.getMinutes();
		return this.setMaximumTime2(year, month, date, hour, minute);
	}

	/**
	 * Returns true only when the maximum is strictly after the minimum; an equal pair gives false.
	 */
	public boolean setMinimumTime(int year, int month, int day, int hour,
			int minute) {
		setDate(this.minCalendar, year, month, day, hour, minute);
		return this.maxCalendar.after(this.minCalendar);
	}

	public boolean setMaximumTime(int year, int month, int day, int hour,
			int minute) {
		setDate(this.maxCalendar, year, month, day, hour, minute);
		return this.maxCalendar.after(this.minCalendar);
	}

	/**
	 * Compares the following window's pair of calendars, not the main pair.
	 */
	public boolean setMinimumTime2(int year, int month, int day, int hour,
			int minute) {
		setDate(this.minCalendar2, year, month, day, hour, minute);
		return this.maxCalendar2.after(this.minCalendar2);
	}

	public boolean setMaximumTime2(int year, int month, int day, int hour,
			int minute) {
		setDate(this.maxCalendar2, year, month, day, hour, minute);
		return this.maxCalendar2.after(this.minCalendar2);
	}

	/**
	 * Counterpart of updatemintime for maxCalendar and the maxtime label, with the same
	 * different-day rule.
	 */
	private void updatemaxtime() {
		if (this.showdate) {
			if (this.maxtime != null) {
				this.maxtime.setText(this.formatDate(this.maxCalendar, true));
			}
		} else {
			boolean differentDay = !this.isSameDay(this.minCalendar,
					this.maxCalendar);

			if (this.maxtime != null) {
				this.maxtime.setText(this.formatDate(this.maxCalendar,
						differentDay));
			}
		}
	}

	/**
	 * Sends an order for the fragment's current selection: begin and end become yyyyMMddHHmmss, so
	 * 14:30 gives a string ending in 143000. The login token is read from the userinfo preferences
	 * with an empty default, and the pile id is the stake sequence. The call is asynchronous; its
	 * outcome reaches this activity through TimeSelectActivityHandler.
	 */
	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint("SimpleDateFormat")
	public void appointmentCilck() {
		if (this.timeselect != null) {
			Date begin = this.timeselect.getBeginTime();
			Date end = this.timeselect.getEndTime();
			SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.CHINA);
			this.startTime = sd.format(begin);
			this.endTime = sd.format(end);
		}

		if (this.timeselect != null) {
			Date begin = this.timeselect.getBeginTime();
			Date end = this.timeselect.getEndTime();

			SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
			this.startTime = sd.format(begin);
			this.endTime = sd.format(end);
		}
		
		SharedPreferences sharedPreferences = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);

		String token = sharedPreferences.getString("token", "");

		OrderStackInputBean bean = new OrderStackInputBean();

		bean.setToken(token);

		bean.setPlanStartTime(startTime);

		bean.setPlanEndTime(endTime);
		Log.i(TAG, "充电站ID:"+ChongDianZhanId+", 充电站名称:"+ChongDianZhanName);
		bean.setStakeSeq(ChongDianZhuangId);

		this.orderRestApi.orderStack(bean);
	}

	public void onOrderStackResponse(long callSequence,
			OrderStackInputBean request, OrderStackResultBean response) {
		// On status 0 the activity closes with result code APPOINTMENT_SUCCESS of
		// ChargeManMainActivity, which the caller has to check for. Any other status shows the
		// server message.
		if (response.getStatus() == 0) {
			Intent intent = new Intent();
			setResult(ChargeManMainActivity.APPOINTMENT_SUCCESS, intent);
			finish();
		} else {

			Toast.makeText(this,
					"[onOrderStackResponse]" + response.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the service id together with a fixed message asking the user to check the network and
	 * tap the confirm button again.
	 */
	public void onError(long callSequence, int serviceId, String serviceName,
			String errorMessage) {
		String error = "连接服务器出错，请检查网络，并重新点击确定预约按钮进行预约";

		Toast.makeText(this, "[" + serviceId + "]" + error, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Formats the fragment's begin and end in Chinese date form for the dialog; without a fragment
	 * the earlier strings, initially empty, are kept.
	 */
	@SuppressLint("SimpleDateFormat")
	private void setTimeString() {
		if (this.timeselect != null) {
			Date begin = this.timeselect.getBeginTime();
			Date end = this.timeselect.getEndTime();

			SimpleDateFormat sd = new SimpleDateFormat(
					"yyyy年MM月dd日 HH点mm分", Locale.CHINA);
			this.startTimeString = sd.format(begin);
			this.endTimeString = sd.format(end);
		}

		if (this.timeselect != null) {
			Date begin = this.timeselect.getBeginTime();
			Date end = this.timeselect.getEndTime();

			SimpleDateFormat sd = new SimpleDateFormat(
					"yyyy年MM月dd日 HH点mm分", Locale.CHINA);
			this.startTimeString = sd.format(begin);
			this.endTimeString = sd.format(end);
		}
	}

	/**
	 * Asks for confirmation before sending; setTimeString runs before the message is built, so the
	 * dialog shows the current selection.
	 */
	private void onAppointmentCilck() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("e起充预约");
		this.setTimeString();
		builer.setMessage("您选择的预约时间段为"
				+ this.startTimeString + "到" + this.endTimeString
				+ "。您确定要预约吗？");
		builer.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The confirm button is registered as the negative button, and only it calls
		// appointmentCilck.
		builer.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				TimeSelectActivity.this.appointmentCilck();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
		// The dialog cannot be dismissed with back or an outside tap, so the user must choose one
		// of the two buttons.
		dialog.setCancelable(false);
	}

	/**
	 * Asks before leaving; confirming finishes the activity without setting a result.
	 */
	private void onReturnToMap() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("e起充预约");
		builer.setMessage("您确定取消预约，返回地图界面吗");
		builer.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builer.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				TimeSelectActivity.this.finish();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
		dialog.setCancelable(false);
	}

	/**
	 * Routes clicks from the back image and the appointment button, both registered in onCreate.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbutton:
			this.onReturnToMap();
			break;
		case R.id.appointment:
			this.onAppointmentCilck();
		default:
			break;
		}
	}

}
