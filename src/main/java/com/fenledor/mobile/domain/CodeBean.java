/*
 * Server reply with a text message, an int status code and a raw data string, each filled in
 * through its setter.
 */
package com.fenledor.mobile.domain;

/**
 * 验证码等只有状态的返回
 */
public class CodeBean {

	private String msg;
	private int code;
	private String data;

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

	public void setData(String data) {
		this.data = data;
	}
}
