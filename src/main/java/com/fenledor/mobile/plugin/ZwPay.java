/*
 * Lazily created singleton for payments that passes each call on to one fixed SimpleDefaultPay
 * instance.
 */
package com.fenledor.mobile.plugin;

import com.fenledor.mobile.IPay;
import com.fenledor.mobile.PayParams;
import com.fenledor.mobile.impl.SimpleDefaultPay;

/**
 * 支付插件
 */
public class ZwPay {

	private static ZwPay instance;

	/**
	 * The plugin is chosen when the object is built, and the class offers no setter to replace it.
	 */
	private IPay payPlugin = new SimpleDefaultPay();

	public static ZwPay getInstance() {
		if (instance == null) {
			instance = new ZwPay();
		}
		return instance;
	}

	public boolean isSupport(String method) {
		return payPlugin.isSupportMethod(method);
	}

	public void pay(PayParams data) {
		payPlugin.pay(data);
	}
}
