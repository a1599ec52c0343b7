/*
 * A second HTTP helper with the same signing, header and GET logic as MLHttpUtils. Its sendPost
 * goes through OkHttp instead, using a TLS socket factory whose trust manager is
 * SystemTrustManager. mapToUrlParams provides an unencoded key=value join. Each sendPost builds
 * its own OkHttpClient and returns either the response body or text starting with sdkerror1: on an
 * I/O failure.
 */
package com.melredor.sdk.utils;

import android.os.Build;

import com.manling.account.MLFunc;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class MLHttpUtils_new {

	static String TAG = "httpUtils";

	/**
	 * 將map中的數據轉換成url參數字符串
	 * 
	 * @param map
	 * @return
	 */
	public static String mapToUrlParams(Map<String, String> map) {
		// Keys and values are joined as-is in map iteration order, with no URL encoding. For
		// example, {a=1, b=2} gives "a=1&b=2", a null value appears as "null", and a null map
		// gives "".
		if (map != null) {
			StringBuffer sb = new StringBuffer();
			for (String key : map.keySet()) {
				if (sb.length() != 0) {
					sb.append("&");
				}
				sb.append(key).append("=").append(map.get(key));
			}
			return sb.toString();
		}
		return "";
	}

	/**
	 * 计算服务器响应的数据的校验字段
	 * 
	 * @param params
	 * @param headerParams
	 * @param appKey
	 * @return
	 */
	public static String sign(Map<String, String> params,
			Map<String, String> headerParams, String appKey) {
		/** 所有参数自动排序 */
		TreeMap<String, String> sorted = new TreeMap<String, String>();

		/** 获取params中值不为空字串的键值对 */
		for (Map.Entry<String, String> e : params.entrySet()) {
			// As in MLHttpUtils.sign, both maps must be non-null, and null or empty values are
			// dropped before sorting.
			if (e.getValue() != null && e.getValue().length() > 0)
				sorted.put(e.getKey(), e.getValue());
		}
		/** 获取headerParams中的值不为空字串的键值对 */
		for (Map.Entry<String, String> e : headerParams.entrySet()) {
			if (e.getValue() != null && e.getValue().length() > 0)
				sorted.put(e.getKey().toLowerCase(), e.getValue().trim());
		}
		StringBuilder signParam = new StringBuilder();
		/**
		 * 获取集合中的这些键值对，先将其进行字典排序然后以&连接起来
		 */
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			if (e.getValue() != null && e.getValue().length() > 0)
				signParam.append(e.getKey()).append("=").append(e.getValue())
						.append("&");
		}
		// This builds the same string as MLHttpUtils.sign, so both give the same signature for the
		// same input.
		return MLFunc.getManlingSign(signParam.append(appKey).toString());
	}

	/**
	 * Builds a TLS factory from a fresh SecureRandom and a SystemTrustManager. Any exception
	 * during setup is swallowed and null is returned.
	 */
	private static SSLSocketFactory createSslSocketFactory() {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			// 使用系统默认信任库校验服务器证书
			sc.init(null, new TrustManager[] { new SystemTrustManager() },
					new SecureRandom());
			return sc.getSocketFactory();

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 设置需要在请求拦截器里面进行的公共参数
	 * 
	 * @return
	 */
	public static Map getHeaderParams() {
		// Produces the same header set as MLHttpUtils.getHeaderParams, with X-App-Time again
		// adding the time offset to the local clock at call time.
		Map<String, String> headerParams = new HashMap();
		headerParams.put("X-App-IMEI", MLSDK.getInstance().getImei(
				MLSDK.getInstance().getContext()));
		headerParams.put("X-App-AndroidId",
				MLSDKTools.getAndroidID(MLSDK.getInstance().getContext()));
		headerParams.put("X-App-MAC", MLSDKTools.getMac());
		headerParams.put("X-App-DeviceId", MLSDK.getInstance().getImei(
				MLSDK.getInstance().getContext()));
		headerParams.put("X-App-DeviceModel", Build.MODEL);
		headerParams.put("X-App-PackId", MLSDK.getInstance()
				.getCurrChannelBid());
		headerParams.put("X-App-OS", "Android");
		headerParams.put("X-App-OSVersion", Build.VERSION.RELEASE);
		headerParams.put("X-App-NetType", MLSDKTools.getNetworkType(MLSDK
				.getInstance().getContext()));
		headerParams.put("X-App-Time", System.currentTimeMillis()
				+ MLSDK.getInstance().getTimeOffset() + "");

		String extInfo = MLSDK.getInstance().getExtInfo();
		if (extInfo != null && extInfo.length() > 0) {
			headerParams.put("X-App-ExtInfo", extInfo);
		}
		String curChannel = Integer.toString(MLSDK.getInstance()
				.getCurrChannel());
		// Parses the last two digits of the channel number, so 2233 gives 33. With fewer than two
		// digits, substring throws.
		int group = Integer.parseInt(curChannel.substring(
				curChannel.length() - 2, curChannel.length()));
		// 渠道号末两位为33或海外渠道时附带广告ID
		if (group == 33 || MLSDK.getInstance().isOverseasChannel()) {
			headerParams.put("X-App-AdvId", MLSDK.getInstance()
					.getAdvertisingID(MLSDK.getInstance().getContext()));
		}
		return headerParams;
	}

	/**
	 * Works like MLHttpUtils.httpGet: the URL plus "?" plus form-encoded pairs, lines joined
	 * without newlines, and null on any failure.
	 */
	public static String httpGet(String url, List<NameValuePair> params) {
		String urlString = "";
		if (params != null)
			urlString = URLEncodedUtils.format(params, "UTF-8");
		urlString = url + "?" + urlString;

		HttpURLConnection conn = null;
		InputStreamReader in = null;
		try {
			URL url1 = new URL(urlString);
			conn = (HttpURLConnection) url1.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			in = new InputStreamReader(conn.getInputStream());
			BufferedReader buffer = new BufferedReader(in);
			String inputLine = null;
			StringBuffer result = new StringBuffer();
			while ((inputLine = buffer.readLine()) != null) {
				result.append(inputLine);
			}
			return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return null;
	}

	public static String httpGet(String url, Map<String, String> params) {
		// list获取param
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (params != null) {
			for (String pkey : params.keySet()) {
				String pvalue = params.get(pkey);
				nvps.add(new BasicNameValuePair(pkey, pvalue));
			}
		}
		return httpGet(url, nvps);
	}

	public static String sendPost(String url, Map<String, String> params,
			Map<String, String> headerParams) {

		// A new client is built per call, with a 15000 ms connect timeout and 10000 ms read and
		// write timeouts. Its TLS factory comes from createSslSocketFactory.
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(15000, TimeUnit.MILLISECONDS)
				.readTimeout(10000, TimeUnit.MILLISECONDS)
				.writeTimeout(10000, TimeUnit.MILLISECONDS)
				.sslSocketFactory(createSslSocketFactory()).build();
		FormBody.Builder formBuilder = new FormBody.Builder();
		if (params != null) {
			for (String pkey : params.keySet()) {
				// Entries with null values are left out of the form, unlike mapToUrlParams, which
				// writes them as "null".
				if (params.get(pkey) != null)
					formBuilder.add(pkey, params.get(pkey));
			}
		}

		Request.Builder builder = new Request.Builder();
		Locale l = Locale.getDefault();
		String elng = l.getLanguage() + "-" + l.getCountry();
		// addHeader appends rather than replaces. A headerParams key equal to Content-type or
		// Accept-Language is therefore sent alongside the default, not instead of it.
		builder.addHeader("Content-type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		builder.addHeader("Accept-Language", elng);

		if (headerParams != null) {
			for (String pkey : headerParams.keySet()) {
				// Null header values are skipped because OkHttp rejects a null value in addHeader.
				if (headerParams.get(pkey) != null)
					builder.addHeader(pkey, headerParams.get(pkey));
			}
		}
		builder.url(url).post(formBuilder.build());
		String retstr = "";
		try {
			// The body is returned for any HTTP status, since no status check is made, and
			// string() reads the whole body. An IOException instead gives sdkerror1: with its
			// message.
			retstr = client.newCall(builder.build()).execute().body().string();
		} catch (IOException e) {
			e.printStackTrace();
			retstr = "sdkerror1:" + e.getMessage();
			return retstr;
		}
		return retstr;
	}

}
