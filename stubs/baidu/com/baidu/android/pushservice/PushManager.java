// Stand-in for com.baidu.android.pushservice.PushManager of the Baidu Push SDK (shipped only as a
// jar download). There is no push service here: it keeps what it is given, readable through the
// static getters.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.SparseArray;

public class PushManager {
	private static String apiKey = null;
	private static int loginType = -1;
	private static SparseArray<CustomPushNotificationBuilder> builders = new SparseArray<CustomPushNotificationBuilder>();

	public static void startWork(Context context, int loginType, String apiKey) {
		PushManager.loginType = loginType;
		PushManager.apiKey = apiKey;
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	/**
	 * @return the api key of the last startWork, or null before any
	 */
	public static String getApiKey() {
		return apiKey;
	}

	public static int getLoginType() {
		return loginType;
	}

	public static CustomPushNotificationBuilder getNotificationBuilder(int id) {
		return builders.get(id);
	}
}
