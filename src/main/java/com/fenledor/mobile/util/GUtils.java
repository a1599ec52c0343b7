/*
 * Static helpers for the Wi-Fi MAC string, the display size and the connection type.
 */
package com.fenledor.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

/**
 * MAC、屏幕与网络信息
 */
public class GUtils {

	public static String getMacAddress(Context context) {
		try {
			// Uses the application context to get the Wi-Fi service. Any exception, or a null
			// address, gives an empty string, never null.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getScreenWidth(Activity activity) {
		return getMetrics(activity).widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return getMetrics(activity).heightPixels;
	}

	/**
	 * 分辨率，如 1080x1920
	 */
	public static String getScreenResolution(Activity activity) {
		DisplayMetrics dm = getMetrics(activity);
		// Width comes first, so a portrait screen of 1080 by 1920 gives "1080x1920" and the same
		// screen in landscape gives "1920x1080".
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	private static DisplayMetrics getMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * 网络类型：WIFI、MOBILE 或 NONE
	 */
	public static String getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return "NONE";
			}
			// Any connected type other than Wi-Fi, Ethernet included, is reported as MOBILE.
			return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
		} catch (Exception e) {
			// Any failure, such as a missing permission, is reported as NONE.
			return "NONE";
		}
	}
}
