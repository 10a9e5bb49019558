/*
 * Lazily created process-wide singleton holding activities in the order they are added.
 */
package com.renrirex.charmam.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的Activity（单例，不是Application）
 * 
 */
public class SysApplication {

	private static SysApplication instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	private SysApplication() {
	}

	/**
	 * synchronized so two threads calling at once cannot create two instances.
	 */
	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	/**
	 * 添加Activity到列表中
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
