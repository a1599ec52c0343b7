package com.fenledor.mobile.base;

import com.fenledor.mobile.ProductQueryResult;
import com.fenledor.mobile.verify.UToken;

import java.util.List;

/**
 * zwsdk监听
 */
public interface IZwSDKListener {

	
	/**
	 * 结果回调
	 * @param code
	 * @param msg
	 */
	public void onResult(int code,String msg);
	
	
	/**
	 * 登录结果回调
	 * @param result
	 */
	public void onLoginResult(String result);

	
	/**
	 * 验证结果回调
	 * @param token
	 */
	public void onAuthResult(UToken token);
	
	
	/**
	 * 商品查询结果回调
	 * 
	 * @param params
	 */
	public void onProductQueryResult(List<ProductQueryResult> params);

	
	/**
	 * 注销回调
	 */
	public void onLogout();

	/**
	 * 切换账户回调
	 */
	public void onSwitchAccount();

	/**
	 * 切换账号回调
	 */
	public void onSwitchAccount(String result);
}
