/*
 * Holds only public static final String constants; being compile-time constants, they are inlined
 * into classes that read them, so changing one means recompiling those classes.
 */
package com.fenledor.mobile.base;

public class AppInfo {

	/**
	 * model_type
	 */
	public static final String MODEL_TYPE = "Android";

	/**
	 * 游戏代理ID
	 */
	public static final String AID = "0";

	/**
	 * pid
	 */
	public static final String PLATFORM_ID = "1";

	/**
	 * 父游戏id
	 */
	public static final String GID = "42";
	/**
	 * 子游戏id
	 */
	public static final String SUB_GID = "1001";

	public static final String SUBGAME = "1015";

	/**
	 * 推广ID
	 */
	public static final String ADV_ID = "5001";

	/**
	 * 渠道ID
	 */
	public static final String CHANNEL_ID = "2001";

	/**
	 * 素材ID
	 */
	public static final String MATERIAL_ID = "3001";

	public static final String PLATFORMTYPE = "Android";

	/**
	 * Differs from PLATFORM_ID only by the underscore, yet holds a different value.
	 */
	public static final String PLATFORMID = "SDK";
}
