/*
 * Creates one shared instance the first time getInstance is called and returns that same instance
 * on every later call.
 */
package com.fenledor.mobile.plugin;

public class ZwAnalytics {

	private static ZwAnalytics instance;

	public static ZwAnalytics getInstance() {
		if (instance == null) {
			instance = new ZwAnalytics();
		}
		return instance;
	}

}
