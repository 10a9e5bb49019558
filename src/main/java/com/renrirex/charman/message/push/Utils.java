/*
 * Two static helpers read app state: hasBind reads a saved boolean preference, and getMetaValue
 * reads a string from the manifest's application meta-data.
 */
package com.renrirex.charman.message.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * 百度推送的辅助方法
 */
public class Utils {

	/**
	 * 是否已绑定推送（绑定成功后保存的标志，初始为false）
	 */
	public static boolean hasBind(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bind_flag", false);
	}

	/**
	 * 取得AndroidManifest.xml中application下的meta-data值，没有时返回null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			// GET_META_DATA is required, because without it ApplicationInfo.metaData stays null.
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Bundle.getString also gives null when the key holds a non-string value.
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
