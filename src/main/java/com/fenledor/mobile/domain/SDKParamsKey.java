/*
 * Holds the parameter names for role, server and order fields that the request builders put into
 * their form maps next to the device keys from ServiceConstants.
 */
package com.fenledor.mobile.domain;

public class SDKParamsKey {
	/**
	 * Sent with no comment of its own, straight from the role data, by both the role submit and
	 * the post-login upload.
	 */
	public static final String VIP = "vip";
	public static final String OPTYPE = "opType";//角色状态
	public static final String ROLE_ID = "role_id";//角色Id
	public static final String ROLE_NAME = "role_name";//角色姓名
	public static final String SERVER_NAME = "server_name";//角色所在服区名
	public static final String GAME_GRADE = "game_grade";//进入游戏角色等级
	public static final String GAME_COIN = "game_coin";//进入游戏时角色拥有的金币
	public static final String ROLE_ADDTIME = "role_addtime";//进入游戏角色的创建日期
	public static final String CP_SERVER_ID = "cp_server_id";//游戏角色所在的服区ID
	/**
	 * Names the server order number. The same key carries the number whether a payment is started
	 * or its result is queried.
	 */
	public static final String ORDER_NO = "order_no";//订单号
	public static final String PAY_MONEY = "pay_money";//支付金额
	public static final String PRODUCT_NAME = "product_name";//商品名称
	public static final String CP_ORDER_ID = "cp_order_id";//开发商透传订单号
	public static final String GAME_VER = "game_ver";//游戏出包版本
	public static final String DESC = "desc";//商品描述
	public static final String MEMO = "memo";//透传参数
}
