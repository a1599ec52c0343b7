/*
 * Boolean get and set over the same preferences file that Utils uses. Keys that were never set
 * read as false, and apply writes in the background.
 */
package com.fenledor.mobile.util;

import android.content.Context;

/**
 * 布尔配置（与Utils同一个配置文件）
 */
public class SharedPreferencesUtil {

	public static boolean getStringKeyForBoolValue(Context context, String key) {
		return Utils.getPreferences(context).getBoolean(key, false);
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		Utils.getPreferences(context).edit().putBoolean(key, value).apply();
	}
}
