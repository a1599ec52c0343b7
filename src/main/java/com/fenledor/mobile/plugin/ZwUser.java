/*
 * Lazily created singleton for user operations. Each method passes straight through to a
 * SimpleDefaultUser, so with this plugin every call ends in that class's Toast.
 */
package com.fenledor.mobile.plugin;

import com.fenledor.mobile.IUser;
import com.fenledor.mobile.UserExtraData;
import com.fenledor.mobile.impl.SimpleDefaultUser;

/**
 * 用户插件
 */
public class ZwUser {

	private static ZwUser instance;

	/**
	 * Set when the object is built and has no setter, so using a different implementation means
	 * changing this line.
	 */
	private IUser userPlugin = new SimpleDefaultUser();

	public static ZwUser getInstance() {
		if (instance == null) {
			instance = new ZwUser();
		}
		return instance;
	}

	/**
	 * With the default plugin this returns true for any method name.
	 */
	public boolean isSupport(String method) {
		return userPlugin.isSupportMethod(method);
	}

	public void login() {
		userPlugin.login();
	}

	public boolean showAccountCenter() {
		return userPlugin.showAccountCenter();
	}

	public void queryProducts() {
		userPlugin.queryProducts();
	}

	public void logout() {
		userPlugin.logout();
	}

	public void switchLogin() {
		userPlugin.switchLogin();
	}

	public void exit() {
		userPlugin.exit();
	}

	public void submitExtraData(UserExtraData data) {
		userPlugin.submitExtraData(data);
	}
}
