/*
 * Small device helpers. One reports whether external storage is mounted. The other reads the
 * subscriber ID from the telephony service and caches it in the shared ZwBaseInfo.gIMSI field, so
 * later calls return the stored value.
 */
package com.fenledor.mobile.util;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenledor.mobile.base.ZwBaseInfo;

/**
 * 
 * @Description: 公共初始化功能类
 * 
 */
public class CommonFunctionUtils {

	/**
	 * @Description: 判断SD卡是否存在
	 * @return boolean
	 */
	public static boolean isSDCardExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 
	 * @Description: 初始化IMSI
	 * @param cxt
	 * @return String
	 */
	public static String initIMSI(Context cxt) {
		// The service is asked again whenever the cached value is null or empty, so an empty
		// result is fetched anew on the next call.
		if (TextUtils.isEmpty(ZwBaseInfo.gIMSI)) {
			TelephonyManager telMgr = (TelephonyManager) cxt
					.getSystemService(Context.TELEPHONY_SERVICE);
			ZwBaseInfo.gIMSI = telMgr.getSubscriberId();
		}
		return ZwBaseInfo.gIMSI;
	}
}
