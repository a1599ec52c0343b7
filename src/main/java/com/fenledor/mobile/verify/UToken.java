/*
 * Immutable result of a login check, made of a success flag, an int user id and a username, all
 * set once in the constructor. ZwSDK.onLoginResult creates it.
 */
package com.fenledor.mobile.verify;

/**
 * 登录验证结果
 */
public class UToken {

	private boolean suc;
	private int userID;
	private String username;

	public UToken(boolean suc, int userID, String username) {
		this.suc = suc;
		this.userID = userID;
		this.username = username;
	}

	public boolean isSuc() {
		return suc;
	}

	public int getUserID() {
		return userID;
	}

	public String getUsername() {
		return username;
	}
}
