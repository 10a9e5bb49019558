// Stand-in for com.baidu.android.pushservice.CustomPushNotificationBuilder of the Baidu Push SDK
// (shipped only as a jar download): it keeps the notification layout and settings it is given.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {
	private final int layoutId;
	private final int iconViewId;
	private final int titleViewId;
	private final int textViewId;
	private int notificationFlags = 0;
	private int notificationDefaults = 0;
	private int statusbarIcon = 0;
	private int layoutDrawable = 0;

	public CustomPushNotificationBuilder(int layoutId, int iconViewId, int titleViewId, int textViewId) {
		this.layoutId = layoutId;
		this.iconViewId = iconViewId;
		this.titleViewId = titleViewId;
		this.textViewId = textViewId;
	}

	public void setNotificationFlags(int flags) {
		this.notificationFlags = flags;
	}

	public void setNotificationDefaults(int defaults) {
		this.notificationDefaults = defaults;
	}

	public void setStatusbarIcon(int icon) {
		this.statusbarIcon = icon;
	}

	public void setLayoutDrawable(int drawable) {
		this.layoutDrawable = drawable;
	}

	public int getLayoutId() {
		return layoutId;
	}
}
