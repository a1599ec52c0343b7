package com.fenledor.mobile.platform;

import com.fenledor.mobile.verify.UToken;

/**
 * Codes delivered by ZwPlatfrom.init are 1/2 for init, 4/5 for login with a token or null,
 * 10/11/33/34 for pay, and 35 for exit.
 */
public interface ZwInitListener {
	
	/**
	 * gamesdk result
	 * 
	 * @param code
	 * @param msg
	 */
	public void onInitResult(int code, String msg);
	
	/**
	 * gamesdk result
	 * 
	 * @param code
	 * @param msg
	 */
	public void onExitSDK(int code, String msg);
	
	/**
	 * gamesdk result
	 * 
	 * @param code
	 * @param token
	 */
	public void onLoginResult(int code, UToken token);
	
	/**
	 * gamesdk result
	 */
	public void onLogout();
	
	/***
	 * @param code 支付结果状态
	 * @param msg 相关描述
	 */
	public void onPayResult(int code, String msg);
}
