/*
 * Sends the SDK's init request off the UI thread and hands the reply back on the UI thread.
 * doInBackground builds a channelId form parameter and device, channel and time headers, signs
 * both maps with the app key and posts them to the main URL plus "/v2/init". onPostExecute passes
 * the response body to the held MLSDK's postInit, or null if any step threw. The task also stamps
 * sdk.initRequestTime just before the post.
 */
package com.melredor.sdk;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

final class InitTask extends AsyncTask<Void, Void, String> {
	/**
	 * The MLSDK whose activity and visits feed the headers, whose initRequestTime is written here,
	 * and which receives the result.
	 */
	final MLSDK sdk;

	InitTask(MLSDK mlsdk) {
		super();
		sdk = mlsdk;
	}

	private String requestInit() {
		String s = null;
		try {
			String url = MLSDK.getInstance().getMainURL();
			// An empty URL is only logged; the request still goes ahead with the bare "/v2/init"
			// path.
			if(url.equals("")){
				Log.e("SDK : ", "url is null");
			}
			Log.e("SDK : ", "channleid:"+MLSDK.getInstance().getCurrChannel());
			Map<String, String> param = new HashMap<String, String>();
			param.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));

			Map<String, String> headers = new HashMap<String, String>();
			headers.put("X-App-IMEI", sdk.getImei(sdk.activity));
			headers.put("X-App-AndroidId", MLSDKTools.getAndroidID(sdk.activity));
			headers.put("X-App-MAC", MLSDKTools.getMac());
			headers.put("X-App-DeviceId", sdk.getImei(sdk.activity));
			headers.put("X-App-DeviceModel", Build.MODEL);
			headers.put("X-App-PackId", MLSDK.getInstance().getCurrChannelBid());
			headers.put("X-App-OS", "Android");
			headers.put("X-App-Vists", Integer.toString(sdk.visits));
			headers.put("X-App-OSVersion", Build.VERSION.RELEASE);
			headers.put("X-App-NetType", MLSDKTools.getNetworkType(sdk.activity));

			String curChannel = Integer.toString(MLSDK.getInstance().getCurrChannel());
			// Takes the last two decimal digits of the channel id, e.g. 10233 gives "33" and then
			// 33. A one-digit id makes substring throw, which the catch below turns into a null
			// result.
			int group = Integer.parseInt(curChannel.substring(curChannel.length()-2, curChannel.length()));

			// channels whose id ends in 33, and overseas channels, also send the advertising id
			if(group == 33 || MLSDK.getInstance().isOverseasChannel()){
				headers.put("X-App-AdvId", sdk.getAdvertisingID(sdk.activity));
			}

			sdk.initRequestTime = System.currentTimeMillis();
			headers.put("X-App-Time", Long.toString(System.currentTimeMillis()));

			// Signing comes after every header, including X-App-Time, is set, so sign sees the
			// complete param and header maps.
			headers.put("X-App-Sign", MLHttpUtils.sign(param, headers, MLSDK.getInstance().getAppKey()));

			s = MLHttpUtils.sendPost(url + "/v2/init", param, headers);
			Log.d("Init", s);
			return s;
		} catch (Exception exception) {
			exception.printStackTrace();
			s = null;
		}
		return s;
	}

	@Override
	protected final String doInBackground(Void... params) {
		return requestInit();
	}

	@Override
	protected final void onPostExecute(String response) {
		// Runs on the UI thread; response may be null when the request failed.
		sdk.postInit(response);
	}
}
