/*
 * Resolves resource ids through the Activity that ZwSDK holds, so ZwSDK must have a context before
 * this is called.
 */
package com.fenledor.mobile.util;

import com.fenledor.mobile.ZwSDK;

/**
 * SDK工具类
 */
public class ZWUtils {

	/**
	 * 用SDK当前的上下文按类型和名称获取资源id
	 */
	public static int getResId(String type, String name) {
		return ResourceUtil.getResId(ZwSDK.getInstance().getContext(), type, name);
	}
}
