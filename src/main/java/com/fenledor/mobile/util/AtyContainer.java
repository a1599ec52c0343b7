/*
 * Singleton list of Activities that callers add and remove.
 */
package com.fenledor.mobile.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity容器
 */
public class AtyContainer {

	private static AtyContainer instance;
	/**
	 * Holds strong references, so each added Activity stays reachable until removeActivity is
	 * called for it. A remove call drops only the first matching entry.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();

	public static AtyContainer getInstance() {
		if (instance == null) {
			instance = new AtyContainer();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}
}
