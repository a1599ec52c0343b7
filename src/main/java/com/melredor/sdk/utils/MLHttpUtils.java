/*
 * Builds and sends the SDK's HTTP requests. getHeaderParams gathers device and channel values into
 * an X-App-* header map, and sign combines request parameters, those headers and an app key into
 * one signature through MLFunc. sendPost posts a form through an Apache HttpClient from
 * getHttpClient, whose https scheme uses SSLSocketFactoryEx, while httpGet uses HttpURLConnection
 * instead. Request failures show up in return values: httpGet returns null, and sendPost returns
 * an empty string for a non-200 status or text starting with sdkerror1: for an exception.
 */
package com.melredor.sdk.utils;

import android.os.Build;
import android.util.Log;

import com.manling.account.MLFunc;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class MLHttpUtils {

	/**
	 * Log tag, also used by CertValidatingTrustManager in the same package.
	 */
	static String TAG = "httpUtils";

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
		// TreeMap keeps keys in case-sensitive String natural order, so uppercase letters sort
		// before lowercase. Header keys are lowercased below, but params keys are not.
		TreeMap<String, String> sorted = new TreeMap<String, String>();

		/** 获取params中值不为空字串的键值对 */
		for (Map.Entry<String, String> e : params.entrySet()) {
			// params and headerParams must both be non-null. Null or empty values are skipped, so
			// they never enter the signed string.
			if (e.getValue() != null && e.getValue().length() > 0)
				sorted.put(e.getKey(), e.getValue());
		}
		/** 获取headerParams中的值不为空字串的键值对 */
		for (Map.Entry<String, String> e : headerParams.entrySet()) {
			// Header keys are lowercased and values trimmed before insertion. Because headers go
			// in after params, a header whose lowercased key equals a params key replaces that
			// value.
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
		// Example: params {b=2, a=1, c=""} and headers {X-App-OS=" Android "} give
		// "a=1&b=2&x-app-os=Android&" followed directly by appKey, which MLFunc.getManlingSign
		// turns into the signature.
		return MLFunc.getManlingSign(signParam.append(appKey).toString());
	}

	/**
	 * 设置需要在请求拦截器里面进行的公共参数
	 * 
	 * @return
	 */
	public static Map getHeaderParams() {
		// A fresh map is built on every call, so X-App-Time reflects the moment of the call.
		// X-App-IMEI and X-App-DeviceId both carry the getImei value.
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
		// The time header adds getTimeOffset() to the local clock, in milliseconds, then
		// converts the sum to a string.
		headerParams.put("X-App-Time", System.currentTimeMillis()
				+ MLSDK.getInstance().getTimeOffset() + "");

		String extInfo = MLSDK.getInstance().getExtInfo();
		if (extInfo != null && extInfo.length() > 0) {
			headerParams.put("X-App-ExtInfo", extInfo);
		}

		// Only the last two decimal digits of the channel number decide the group. For channel
		// 10233, the string "10233" gives substring "33" and group 33, so the advertising ID is
		// added. The channel needs at least two digits for this substring.
		String curChannel = Integer.toString(MLSDK.getInstance()
				.getCurrChannel());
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
	 * 获取httpclient对象，因为需要扩展，所以httpclient使用自定义的方式
	 * 
	 * @return
	 */
	public static HttpClient getHttpClient() {
		// An empty KeyStore is loaded only to satisfy the Apache SSLSocketFactory constructor.
		// Sockets come from SSLSocketFactoryEx's own TLS context, so certificate checks go through
		// CertValidatingTrustManager.
		try {
			// ---------- http连接部分代码 ----------------
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			MLHttpUtils.SSLSocketFactoryEx sf = new MLHttpUtils.SSLSocketFactoryEx(
					trustStore);
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
			HttpProtocolParams.setUseExpectContinue(params, true);

			// Waits up to 15000 ms for a pooled connection, 8000 ms to connect and 8000 ms between
			// reads.
			ConnManagerParams.setTimeout(params, 15000);
			HttpConnectionParams.setConnectionTimeout(params, 8 * 1000);
			HttpConnectionParams.setSoTimeout(params, 8 * 1000);
			SchemeRegistry schReg = new SchemeRegistry();

			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			schReg.register(new Scheme("https", sf, 443));

			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
					params, schReg);
			return new DefaultHttpClient(manager, params);
		} catch (Exception e) {
			// Any failure building the TLS setup falls back to a DefaultHttpClient with library
			// defaults, without the timeouts or the custom https scheme above.
			return new DefaultHttpClient();
		}
	}

	/**
	 * 以httpget方式发送请求，并获取返回内容
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String httpGet(String url, List<NameValuePair> params) {
		// A "?" is always appended, so null or empty params give "url?". format form-encodes each
		// pair, so [a=1, b=x y] becomes "a=1&b=x+y".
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
			// readLine drops line terminators, so a multi-line body comes back joined without
			// newlines. The reader uses the platform default charset.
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

	/**
	 * 以httpget方式发送请求，并获取返回内容
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String httpGet(String url, Map<String, String> params) {
		// list获取param
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Pairs follow the map's iteration order, and a null map sends no parameters.
		if (params != null) {
			for (String pkey : params.keySet()) {
				String pvalue = params.get(pkey);
				nvps.add(new BasicNameValuePair(pkey, pvalue));
			}
		}
		return httpGet(url, nvps);
	}

	/**
	 * 发送http post 请求，并获取返回的结果
	 * 
	 * @param url
	 * @param listPost
	 * @param listHead
	 * @return
	 */
	public static String sendPost(String url, List<NameValuePair> listPost,
			List<NameValuePair> listHead) {
		String retstr = "";
		// 创建HttpPost
		HttpPost httpPost = new HttpPost(url);
		// 创建httpClinet
		HttpClient client = getHttpClient();

		// Accept-Language is the default locale's language and country, such as "zh-CN". A locale
		// with no country gives "zh-".
		Locale l = Locale.getDefault();
		String elng = l.getLanguage() + "-" + l.getCountry();
		httpPost.addHeader("Content-type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		httpPost.addHeader("Accept-Language", elng);
		// 设置header
		for (NameValuePair head : listHead) {
			// listHead must be non-null. setHeader replaces an earlier header of the same name, so
			// a listHead entry named Content-type or Accept-Language overrides the default set
			// above.
			httpPost.setHeader(head.getName(), head.getValue());
		}

		try {
			UrlEncodedFormEntity urfe = new UrlEncodedFormEntity(listPost,
					"UTF-8");
			httpPost.setEntity(urfe);

			HttpResponse resp = client.execute(httpPost);
			// Only status 200 yields the body. Any other status is logged and leaves retstr as the
			// empty string.
			if (resp.getStatusLine().getStatusCode() == 200) {
				retstr = EntityUtils.toString(resp.getEntity(), "UTF-8");
			} else {
				Log.e("resp =", resp.getStatusLine().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "sdkerror1:" + e.getMessage());
			// An exception during encoding or execution becomes a return value prefixed sdkerror1:
			// followed by the exception message.
			retstr = "sdkerror1:" + e.getMessage();
		} finally {
			// Each call has its own client: close its connections.
			client.getConnectionManager().shutdown();
		}
		return retstr;
	}

	/**
	 * 发送http post 请求，并获取返回的结果
	 * 
	 * @param url
	 * @param params
	 * @param headerParams
	 * @return
	 */
	public static String sendPost(String url, Map<String, String> params,
			Map<String, String> headerParams) {
		// 将请求的数据添加到List<NameValuePair>中
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Null params or headerParams become empty lists, which gives the other overload the
		// non-null header list it needs.
		if (params != null) {
			for (String pkey : params.keySet()) {
				String pvalue = params.get(pkey);
				nvps.add(new BasicNameValuePair(pkey, pvalue));
			}
		}
		// -------- 将header数据添加到List<NameValuePair>中 ----------------
		List<NameValuePair> nvps_header = new ArrayList<NameValuePair>();
		if (headerParams != null) {
			for (String pkey : headerParams.keySet()) {
				String pvalue = headerParams.get(pkey);
				nvps_header.add(new BasicNameValuePair(pkey, pvalue));
			}
		}
		return sendPost(url, nvps, nvps_header);
	}

	/** Apache SSL socket factory over a TLS context that trusts through CertValidatingTrustManager. */
	public static class SSLSocketFactoryEx extends org.apache.http.conn.ssl.SSLSocketFactory {
		/**
		 * Field initializers run after super(truststore), so the context already exists when the
		 * constructor body initializes it. getInstance can throw, which is why the constructor
		 * declares Exception.
		 */
		private final SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryEx(KeyStore truststore) throws Exception {
			super(truststore);
			// No key managers and the default SecureRandom are used, and the only trust manager is
			// a CertValidatingTrustManager.
			sslContext.init(null, new TrustManager[] { new CertValidatingTrustManager(this) }, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			// Both overrides ignore the Apache trust store and take sockets from sslContext, so
			// https connections made through this factory are checked by
			// CertValidatingTrustManager.
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
