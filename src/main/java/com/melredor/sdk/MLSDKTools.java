/*
 * Static helpers for device identifiers and network state; three of the four delegate to
 * DeviceUtil or GUtils.
 */
package com.melredor.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenledor.mobile.util.DeviceUtil;
import com.fenledor.mobile.util.GUtils;

public class MLSDKTools {

	public static String getAndroidID(Context ctx) {
		return DeviceUtil.getAndroidId(ctx);
	}

	public static String getMac() {
		// Uses the Activity stored by MLSDK.init instead of a passed context.
		return GUtils.getMacAddress(MLSDK.getInstance().getContext());
	}

	public static String getNetworkType(Context ctx) {
		return GUtils.getNetworkType(ctx);
	}

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no ConnectivityManager, no active network, or a network that
		// is not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
