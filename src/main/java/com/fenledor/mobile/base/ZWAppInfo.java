/*
 * Mutable set of values used at app setup: the host Activity, plus the app id, app key, channel id
 * and adv id as strings. The class only stores what its setters are given and does not check or
 * read any of it.
 */
package com.fenledor.mobile.base;

import android.app.Activity;

/**
 * 初始化时的应用信息
 */
public class ZWAppInfo {

	/**
	 * Keeps a strong reference to the Activity for as long as this object is reachable.
	 */
	private Activity ctx;
	private String appId;
	private String appKey;
	private String channelId;
	private String advId;

	public Activity getCtx() {
		return ctx;
	}

	public void setCtx(Activity ctx) {
		this.ctx = ctx;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getAdvId() {
		return advId;
	}

	public void setAdvId(String advId) {
		this.advId = advId;
	}
}
