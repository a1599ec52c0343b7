/*
 * Integer result codes for login, registration, binding, password and payment outcomes, plus the
 * SharedPreferences key names used for the auto-login and activation flags.
 */
package com.fenledor.mobile.login;

public class LoginConstants {
	/**
	 * ZwControlCenter's activation task compares its response code against the literal 200, the
	 * same value as this constant.
	 */
	public static final int HTTP_CODE = 200; // 请求成功返回码
	public static final int LOGIN_SUCCESS = 100; // 登录返回码
	public static final int NETWORK_FAIL = 101; // 网络问题返回码
	public static final int QUICK_LOGIN_SUCCESS = 102;// 快速登录返回码
	public static final int GET_CODE_SUCCESS = 103; // 获取验证码返回码
	public static final int CHECK_PHONE_NUMBER = 104;// 验证手机和验证码
	public static final int PHONE_REGISTER_SUCCESS = 105;// 手机号码注册
	public static final int USER_REGISTER_SUCCESS = 106; // 用户名注册返回码
	public static final int BIND_CARD_SUCCESS = 107; // 绑定身份证返回码
	public static final int BIND_PHONE_SUCCESS = 108; // 绑定手机返回码
	public static final int FORGET_PASSWORD_SUCCESS = 109; // 忘记密码返回码
	public static final int MODIFY_PASSWORD_SUCCESS = 110; // 修改密码返回码
	public static final int PAY_STATE_FAIL = 500;//充值失败返回码
	public static final String FENLEDOR_AUTO_LOGIN = "fenledor_auto_login";//自动登录标示
	/**
	 * ZwControlCenter reads and writes the activation flag using the literal "fenledor_active", so
	 * this value and that literal must stay equal or the flag splits into two keys.
	 */
	public static final String FENLEDOR_ACTIVE = "fenledor_active";//激活标示

}
