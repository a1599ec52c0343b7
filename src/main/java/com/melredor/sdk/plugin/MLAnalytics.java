package com.melredor.sdk.plugin;

import android.util.Log;

/** Analytics facade; no analytics plug-in is configured, so calls are only logged. */
public class MLAnalytics {

	private static MLAnalytics instance;

	public static MLAnalytics getInstance() {
		if (instance == null) {
			instance = new MLAnalytics();
		}
		return instance;
	}

	/**
	 * Only writes a debug log; nothing else happens.
	 */
	public void logout() {
		Log.d("MLAnalytics", "logout (no analytics plugin)");
	}
}
