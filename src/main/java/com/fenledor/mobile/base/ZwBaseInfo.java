package com.fenledor.mobile.base;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.fenledor.mobile.PayParams;
import com.fenledor.mobile.domain.PayBean;
import com.fenledor.mobile.domain.UserBean;

/**
 * 描述 : 全局配置信息
 */
public class ZwBaseInfo {

	/**
	 * 当前版本号
	 */
	public static final String version = "1.3.1";
	
	/**
	 * 是否需要检测封号
	 */
	public static boolean isCheckOut = true;

	/**
     *  appid
     *  */
	public static String gAppId = "";
    /**
     * appkey
     *  */
    public static String gAppKey = "";
    /**
     * wxappid
     *  */
    public static String gWXAppId = "";
    /**
     * qqappid
     */
    public static String gQQAppId = "";
	/**
	 * 全局上下文
	 */
	public static Context gContext = null;

	/**
	 * 渠道Id
	 */
	public static String gChannelId = null;

	/**
	 * 推广id
	 */
	public static String gAdvId = null;

	/**
	 * IMSI
	 */
	public static String gIMSI = null;
	
	

	/**
	 * 支付bean
	 */
	public static PayBean mPayBean;
	
	/**
	 * 用户bean
	 */
	public static UserBean mUserBean;
	
	/**
	 * 支付信息
	 */
	public static PayParams mParams;	
	
	/**
	 * 设置屏幕方向
	 */
	public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
}
