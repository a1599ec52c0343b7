/*
 * Reply to order creation, holding a message, an int status code, an order code, a payment type
 * and a payment URL.
 */
package com.fenledor.mobile.domain;

/**
 * 下单返回
 */
public class PayBean {

	private String msg;
	private int code;
	/**
	 * The field names contain underscores, so the accessor names contain them too, as in
	 * getOrder_code.
	 */
	private String order_code;
	private String pay_type;
	/**
	 * Stays null when the reply carried no URL, so a caller should check it before loading it.
	 */
	private String pay_url;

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

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getPay_url() {
		return pay_url;
	}

	public void setPay_url(String pay_url) {
		this.pay_url = pay_url;
	}
}
