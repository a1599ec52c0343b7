/*
 * Reply to a payment request, holding a message, an int code, a success flag and a URL, each
 * filled in through its setter.
 */
package com.fenledor.mobile.domain;

/**
 * 微信、支付宝支付请求的返回
 */
public class PayStatusBean {

	private String msg;
	private int code;
	private boolean success;
	/**
	 * Stays null until it is set from the reply.
	 */
	private String url;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
