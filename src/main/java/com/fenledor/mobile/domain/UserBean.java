/*
 * Login or registration reply with a status, binding and real-name values, the user id, the
 * username and the password. ZwSDK.onLoginResult reads the code and the username from the copy
 * that ZwBaseInfo holds to build its UToken.
 */
package com.fenledor.mobile.domain;

/**
 * 登录、注册返回的用户信息
 */
public class UserBean {

	private String msg;
	/**
	 * ZwSDK compares this with LoginConstants.HTTP_CODE to decide whether the login token counts
	 * as a success.
	 */
	private int code;
	/**
	 * The three flag fields are Strings rather than booleans, so what each means depends on the
	 * exact text the server sends.
	 */
	private String isbind;
	private String isRealName;
	private String isRealNameBind;
	private String uid;
	private String username;
	private String password;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getIsbind() {
		return isbind;
	}

	public void setIsbind(String isbind) {
		this.isbind = isbind;
	}

	public String getIsRealName() {
		return isRealName;
	}

	public void setIsRealName(String isRealName) {
		this.isRealName = isRealName;
	}

	public String getIsRealNameBind() {
		return isRealNameBind;
	}

	public void setIsRealNameBind(String isRealNameBind) {
		this.isRealNameBind = isRealNameBind;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
