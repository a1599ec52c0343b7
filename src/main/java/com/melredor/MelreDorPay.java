/*
 * Requests an order on a background thread and then, on the main thread, hands the filled-in
 * params to ZongSiSDK for the payment itself. toGetOrder gathers channel, user, product, role and
 * extension fields into a form and posts it through MLSDK.request to /v2/order. It reads orderId
 * from the JSON reply and goes on only when that value is non-empty; otherwise the game receives
 * result code 11.
 */
package com.melredor;

import android.app.Activity;
import android.util.Log;

import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.ZongSiSDK;
import com.melredor.sdk.verify.MelreDorToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Gets an order id from the aggregator server, then pays it through the channel. */
public class MelreDorPay {

	private static MelreDorPay instance;

	public static MelreDorPay getInstance() {
		if (instance == null) {
			instance = new MelreDorPay();
		}
		return instance;
	}

	public void pay(Activity activity, MLPayParams params) {
		toGetOrder(activity, params, null);
	}

	public void toGetOrder(Activity activity, final MLPayParams params, final Map extraInfo) {
		// A plain Thread keeps the network request off the UI thread, and each call starts a new
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				MelreDorToken token = MLSDK.getInstance().getToken();
				Map<String, String> form = new HashMap<String, String>();
				form.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));
				// With no token, or no user id in it, the order is still requested with an empty
				// userId rather than being stopped.
				form.put("userId", token == null || token.getUserID() == null ? "" : token.getUserID());
				form.put("productId", params.getProductId());
				form.put("productName", params.getProductName());
				form.put("productDesc", params.getProductDesc());
				form.put("price", Integer.toString(params.getPrice()));
				form.put("buyNum", Integer.toString(params.getBuyNum()));
				form.put("coinNum", Integer.toString(params.getCoinNum()));
				form.put("serverId", params.getServerId());
				form.put("serverName", params.getServerName());
				form.put("roleId", params.getRoleId());
				form.put("roleName", params.getRoleName());
				form.put("roleLevel", Integer.toString(params.getRoleLevel()));
				form.put("vip", params.getVip());
				form.put("extension", params.getExtension());
				if (extraInfo != null) {
					// The extra info is sent as one JSON string under extInfo, and the field is
					// left out entirely when the map is null.
					form.put("extInfo", new JSONObject(extraInfo).toString());
				}
				JSONObject data = MLSDK.getInstance().request("/v2/order", form);
				// A null reply and a reply without orderId both give "", which the main-thread
				// step treats as a failure.
				final String orderId = data == null ? "" : data.optString("orderId");
				MLSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						if (orderId.length() == 0) {
							Log.e("MelreDorPay", "no order id");
							MLSDK.getInstance().onResult(11, "pay fail");
							return;
						}
						// The order id is written into the caller's own params object, and that
						// same object is then passed to ZongSiSDK.pay.
						params.setOrderID(orderId);
						ZongSiSDK.getInstance().pay(params);
					}
				});
			}
		}).start();
	}
}
