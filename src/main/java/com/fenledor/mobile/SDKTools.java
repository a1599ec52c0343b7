/*
 * Static helper that reads one application manifest meta-data entry by key.
 */
package com.fenledor.mobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * SDK工具类
 */
public class SDKTools {

	/**
	 * 读取application的meta-data（数字也以字符串返回），没有时返回null
	 */
	public static String getMetaData(Context ctx, String key) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.containsKey(key)) {
				// String.valueOf turns a numeric entry such as 5 into "5" and a boolean true into
				// "true".
				return String.valueOf(info.metaData.get(key));
			}
		} catch (Exception e) {
			// A failed lookup is only printed, and the method then falls through to the null
			// return.
			e.printStackTrace();
		}
		return null;
	}
}
