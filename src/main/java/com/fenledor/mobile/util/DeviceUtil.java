/*
 * Static readers for the game ids stored in manifest meta-data and for device identifiers and
 * build details.
 */
package com.fenledor.mobile.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenledor.mobile.SDKTools;

/**
 * 设备与游戏配置信息
 */
public class DeviceUtil {

	public static String getGid(Context context) {
		return SDKTools.getMetaData(context, "zw_gid");
	}

	public static String getSubGid(Context context) {
		// The key is spelled zw_sbu_gid, so the manifest entry must use exactly that spelling.
		return SDKTools.getMetaData(context, "zw_sbu_gid");
	}

	public static String getChannelId(Context context) {
		return SDKTools.getMetaData(context, "zw_channel_id");
	}

	/**
	 * IMEI，取不到时用Android id
	 */
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone-state permission a SecurityException is swallowed and imei stays
			// null, which leads to the Android id fallback below.
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
		}
		return TextUtils.isEmpty(imei) ? getAndroidId(context) : imei;
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getModel() {
		// These values are static Build constants, so no Context is needed.
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getBrand() {
		return Build.BRAND;
	}
}
