/*
 * Places and pays for orders. pay sends the user, device and role fields together with the product
 * details from PayParams to create a server order, and returns the parsed PayBean. weixinPay and
 * aliPay read the order code from ZwBaseInfo.mPayBean, so that field must already hold a placed
 * order, such as the bean returned by pay. Each of the two passes the user name and order number
 * through RSAUtil.RSAData into one data field and posts it to the payment gateway. getPayState
 * asks the main server for the result of an order.
 */
package com.fenledor.mobile.engine;

import android.content.Context;
import android.util.Log;

import com.fenledor.mobile.PayParams;
import com.fenledor.mobile.base.AppInfo;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.domain.PayBean;
import com.fenledor.mobile.domain.PayStatusBean;
import com.fenledor.mobile.domain.SDKParamsKey;
import com.fenledor.mobile.domain.StatusBean;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.util.DeviceUtil;
import com.fenledor.mobile.util.HttpUtils;
import com.fenledor.mobile.util.RSAUtil;

import java.util.HashMap;

public class PayObtainData {

	//下单
	public static PayBean pay(Context context, String userName, PayParams payParams)   {
		HashMap<String, String> params = new HashMap<String, String>();
		// Reads the uid from ZwBaseInfo.mUserBean, while the user name comes from the caller. Both
		// must refer to the logged-in user.
		params.put(ServiceConstants.UID, ZwBaseInfo.mUserBean.getUid());
		params.put(ServiceConstants.USER_NAME, userName);
		params.put(ServiceConstants.GID, DeviceUtil.getGid(context));
		params.put(ServiceConstants.SUB_GID, DeviceUtil.getSubGid(context));
		params.put(ServiceConstants.CHANNEL_ID, DeviceUtil.getChannelId(context));
		params.put(ServiceConstants.DEVICE_CODE, DeviceUtil.getIMEI(context));
		params.put(ServiceConstants.ADV_ID, AppInfo.ADV_ID);
		params.put(ServiceConstants.PLATFORM_ID, AppInfo.PLATFORM_ID);
		params.put(ServiceConstants.GAME_VER, ZwControlCenter.getInstance().getGameVersion(context));
		params.put(ServiceConstants.SDK_VERSION, ZwControlCenter.getInstance().getVersion());
		params.put(SDKParamsKey.ROLE_ID, payParams.getRoleId());
		params.put(SDKParamsKey.ROLE_NAME, payParams.getRoleName());
		// Level and price are turned into text by concatenation, so their getters may return
		// numbers.
		params.put(SDKParamsKey.GAME_GRADE, payParams.getRoleLevel()+"");
		params.put(SDKParamsKey.SERVER_NAME, payParams.getServerName());
		params.put(SDKParamsKey.PAY_MONEY, payParams.getPrice()+"");
		params.put(SDKParamsKey.PRODUCT_NAME, payParams.getProductName());
		// The game's own order id is passed through so the server order can be matched back to it.
		params.put(SDKParamsKey.CP_ORDER_ID, payParams.getOrderID());//开发商订单号
		params.put(SDKParamsKey.DESC, payParams.getProductDesc());
		params.put(SDKParamsKey.MEMO, payParams.getExtension());
		String result = HttpUtils.httpPost("http://203.0.113.10:10005/powua/memberorder", params);
		Log.e("post == ",result);
		return JSONParser.parserNewPay(result);
	}

	//微信支付
	public static PayStatusBean  weixinPay(String userName)   {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ServiceConstants.USER_NAME,userName);
		// Throws if ZwBaseInfo.mPayBean is not set. This is the only place the order created by
		// the earlier request is linked to the payment.
		params.put(SDKParamsKey.ORDER_NO,ZwBaseInfo.mPayBean.getOrder_code());
		HashMap<String, String> payParams = new HashMap<>();
		// The action name is sent both as form field a and in the query string of the gateway
		// address.
		payParams.put("a", "wechaturl");
		payParams.put("data", RSAUtil.RSAData(params));
		Log.e("TAG", payParams.toString());
		// Uses HttpUtils.post rather than the httpPost used for the main server. The reply must
		// contain url, which parserPayStatus always reads.
		String data = HttpUtils.post("http://api.paygate.example/pay.php?a=wechaturl", payParams);
		Log.e("weixinPay == ", data);
		return JSONParser.parserPayStatus(data);
	}

	//支付宝支付
	public static PayStatusBean aliPay(String userName)   {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ServiceConstants.USER_NAME,userName);
		// Same flow as weixinPay. Only the action name and gateway path differ.
		params.put(SDKParamsKey.ORDER_NO,ZwBaseInfo.mPayBean.getOrder_code());
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("a", "alipayurl");
		payParams.put("data", RSAUtil.RSAData(params));
		String data=HttpUtils.post("http://api.paygate.example/pay.php?a=alipayurl",payParams);
		Log.e("aliPay == ", data);
		return JSONParser.parserPayStatus(data);
	}

	//查询支付结果
	public static StatusBean getPayState(String orderID){
		// Takes the order number from the caller instead of ZwBaseInfo.mPayBean, so any earlier
		// order can be checked.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(SDKParamsKey.ORDER_NO, orderID);//订单号
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/returnpaystatus",params);
		Log.e("getPayState == ", data);
		StatusBean statusBean = JSONParser.parserStatus(data);
		return statusBean;
	}
}
