/*
 * Declares string constants that name locally stored login data and flags: the saved account list,
 * the last password, auto-login, the last account, activation, first login and the upload state.
 * It also declares three binding switch values, which all equal "1".
 */
package com.fenledor.mobile.util;

public class Constants {
	/**
	 * 本地存放使用的账号列表
	 */
	public static final String FENLEDOR_USER = "fenledor_user";
	/**
	 * 本地读取上一次成功登录的
	 */
	public static final String FENLEDOR_PASSWORD = "fenledor_password";
	/**
	 * 本地设置自动登录
	 */
	public static final String FENLEDOR_AUTO_LOGIN = "fenledor_auto_login";
	/**
	 * 本地存放上次登录成功用户名
	 */
	public static final String FENLEDOR_ACCOUNT = "fenledor_account";
	/**
	 * 本地判断是否激活
	 */
	public static final String ACTIVATE_XML = "activate_xml";
	/**
	 * 本地判断是否第一次登陆
	 */
	public static final String FENLEDOR_FIRST_LOGIN = "fenledor_first_login";
	/**
	 * 本地判断是否打开试玩功能
	 */
	public static final String FENLEDOR_IS_OPEN_BINDING = "1";
	/**
	 * 本地判断是否打开绑定手机功能账号按钮
	 */
	public static final String FENLEDOR_IS_OPEN_BINDING_PHONE = "1";
	/**
	 * 本地判断是否打开绑定身份证功能按钮
	 */
	public static final String FENLEDOR_IS_OPEN_BINDING_CARD = "1";

	/**
	 * 本地判断用户名文件是否已保存用户信息文件
	 */
	public static final String FENLEDOR_IS_UPLOAD_SERVER = "fenledor_is_upload";

	/**
	 * Has no description here; its value follows the same lowercase prefix pattern as the other
	 * stored names.
	 */
	public static final String FENLEDOR_QUICK_LOGIN = "fenledor_quick_login";
}
