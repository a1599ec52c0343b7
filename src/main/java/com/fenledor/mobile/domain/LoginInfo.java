/*
 * Serializable record of one remembered account, holding two strings named u and p and a long time
 * value.
 */
package com.fenledor.mobile.domain;

import java.io.Serializable;

/**
 * 保存的登录账号
 */
public class LoginInfo implements Serializable {

	private String u;
	private String p;
	/**
	 * The class declares no serialVersionUID, so changing its fields can stop earlier serialized
	 * copies from being read back.
	 */
	private long time;

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
