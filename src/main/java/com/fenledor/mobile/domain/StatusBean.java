/*
 * Minimal status reply with a message, an int code and a success flag; the class gives the flag a
 * setter only.
 */
package com.fenledor.mobile.domain;

/**
 * 激活、修改密码、查询支付结果的返回
 */
public class StatusBean {

	private String msg;
	private int code;
	private boolean success;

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

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
