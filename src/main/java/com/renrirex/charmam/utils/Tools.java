/*
 * Static helpers for validation, time and distance formatting, a cached typeface, network state
 * and the app version.
 */
package com.renrirex.charmam.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 工具类
 * 
 */
public final class Tools {

	/**
	 * 显示数字用的字体（assets中）
	 */
	private static final String FONT_PATH = "fonts/DejaVuSans.ttf";

	private static Typeface typeface;

	private Tools() {
	}

	/**
	 * 验证手机号码：1开头，第二位3-9，共11位数字
	 */
	public static boolean isMobileNO(String mobiles) {
		if (mobiles == null) {
			return false;
		}
		// matches needs the whole string to fit, so 13912345678 passes while 12912345678 or a
		// 12-digit number fails.
		return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/**
	 * 当前时间，格式yyyyMMddHHmmss
	 */
	public static String getCurrentTime() {
		// A new formatter per call means no SimpleDateFormat instance is shared between threads.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	/**
	 * 时间格式转换，时间为空或不能解析时返回""
	 */
	public static String getFormatDate(String time, String fromPattern, String toPattern) {
		if (time == null || time.length() == 0) {
			return "";
		}
		try {
			// Converting with fromPattern yyyyMMddHHmmss and toPattern HH:mm turns 14-digit text
			// into hours and minutes.
			Date date = new SimpleDateFormat(fromPattern, Locale.US).parse(time);
			return new SimpleDateFormat(toPattern, Locale.US).format(date);
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * 米转换成公里（保留一位小数，不带单位）
	 */
	public static String getKilometre(double metres) {
		// 1234 metres gives "1.2" and 1250 gives "1.3", as the formatter rounds half up.
		return String.format(Locale.US, "%.1f", metres / 1000);
	}

	/**
	 * 设置字体，字体文件读取一次后缓存；读取失败时不改变控件
	 */
	public static void getFont(Context context, TextView view) {
		// On failure typeface stays null, so the next call tries to load it again.
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
			} catch (RuntimeException e) {
				return;
			}
		}
		view.setTypeface(typeface);
	}

	/**
	 * 网络是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, reported as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 当前版本号
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}
}
