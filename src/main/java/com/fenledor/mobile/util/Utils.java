/*
 * String get and set over the SDK preferences file, plus the app's version code.
 */
package com.fenledor.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 字符串配置与游戏版本号
 */
public class Utils {

	/** SDK唯一的配置文件 */
	static SharedPreferences getPreferences(Context context) {
		// SharedPreferencesUtil also reaches this package-private method, so both classes share
		// one file and one set of keys.
		return context.getSharedPreferences("fenledor_sdk", Context.MODE_PRIVATE);
	}

	public static String getStringKeyForValue(Context context, String key) {
		// Keys that were never set read as null.
		return getPreferences(context).getString(key, null);
	}

	public static void setSharePreferences(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	/**
	 * 应用的versionCode
	 */
	public static String getGameVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			// Any lookup failure gives an empty string.
			return "";
		}
	}
}
