package com.fenledor.mobile.platform;

import com.fenledor.mobile.verify.UToken;

public abstract interface ZwInitListener {
	
	/**
	 * gamesdk result
	 * 
	 * @param code
	 * @param msg
	 */
	public abstract void onInitResult(int code, String msg);
	
	/**
	 * gamesdk result
	 * 
	 * @param code
	 * @param msg
	 */
	public abstract void onExitSDK(int code, String msg);
	
	/**
	 * gamesdk result
	 * 
	 * @param code
	 * @param token
	 */
	public abstract void onLoginResult(int code, UToken token);
	
	/**
	 * gamesdk result
	 */
	public abstract void onLogout();
	
	/***
	 * @param code 支付结果状态
	 * @param msg 相关描述
	 */
	public abstract void onPayResult(int code, String msg);
}
