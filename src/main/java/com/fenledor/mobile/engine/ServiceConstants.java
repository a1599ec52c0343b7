/*
 * Lists the form field names sent to the server by the login and payment requests. Several values
 * exist in two spellings, and only the spelling a request uses is what the server receives.
 */
package com.fenledor.mobile.engine;

public class ServiceConstants {

	/**
	 * uid is also the key JSONParser reads from the login data object.
	 */
	public static final String UID="uid";
	public static final String USER_NAME="user_name";
	public static final String PASSWORD_T="password";
	public static final String GID="gid";
	public static final String SUB_GID="sub_gid";
	public static final String CHANNEL_ID="channel_id";
	public static final String ADV_ID="adv_id";
	public static final String PLATFORM_ID="platform_id";
	public static final String REAL_NAME="real_name";
	/**
	 * Only DEVICE_CODE is used by the requests in these files. DEVICECODE has a different value
	 * and is not interchangeable.
	 */
	public static final String DEVICECODE="DeviceCode";
	public static final String DEVICE_CODE="device_code";
	public static final String MAC="mac";
	public static final String PSW="psw";
	public static final String NEW_PSW="new_psw";
	public static final String CONFIRM_PSW="confirm_psw";
	public static final String IMEI="IMEI";
	public static final String IDCARD="idcard";
	public static final String IP="IP";
	public static final String PHONE="phone";
	public static final String MATERIAL_ID="material_id";
	public static final String GAME_VER="game_ver";
	/**
	 * Used in two ways: JSONParser reads the status code from replies under this key, and requests
	 * send the verification code under it.
	 */
	public static final String CODE="code";
	public static final String GAME_VERSION ="game_version";
	public static final String VERSION="Version";
	/**
	 * SDK_VER and SDK_VERSION hold the same kind of value under different names. Activation sends
	 * the first, while login upload and pay send the second.
	 */
	public static final String SDK_VER="sdk_ver";
	public static final String MODELNO="ModelNo";
	public static final String MODEL_NO="model_no";
	public static final String BRAND="Brand";
	public static final String BRAND_NEW="brand";
	public static final String RESOLUTION="device_resolution";
	public static final String RESOLUTION_NEW="resolution";
	public static final String MODEL_TYPE="model_type";
	/**
	 * NET and DEVICE_NET have the same value, device_net. Activation sends the network type under
	 * NET_NEW instead.
	 */
	public static final String NET="device_net";
	public static final String NET_NEW="net";
	public static final String DEVICE_NET="device_net";
	public static final String SDK_VERSION="sdk_version";
	public static final String OS_VERSION="os_version";
	public static final String OTHER="other";
}
