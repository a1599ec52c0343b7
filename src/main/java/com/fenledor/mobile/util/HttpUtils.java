/*
 * Sends a form-encoded POST and returns the response body as a UTF-8 string. post builds the body
 * from the map, rewrites the target through serverUrl, writes the body, reads the whole response
 * and disconnects in every case. Every exception is logged and becomes an empty string, so a
 * caller cannot tell a failed request from an empty reply.
 */
package com.fenledor.mobile.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenledor.mobile.SDKTools;
import com.fenledor.mobile.ZwSDK;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单POST请求，失败时返回空字符串
 */
public class HttpUtils {

	public static String httpPost(String url, Map<String, String> params) {
		return post(url, params);
	}

	public static String post(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				// A separator goes before every pair except the first, and the pairs follow the
				// map's iteration order.
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys and values are URL-encoded, and a null value is sent as an empty value, so
				// {a=null} becomes "a=".
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) serverUrl(url).openConnection();
			conn.setRequestMethod("POST");
			// Ten seconds is allowed to connect and ten seconds for each read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for error statuses such as 404 or 500, so those requests end
			// in the catch and return "".
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			Log.e("ZwSDK", "post failed: " + url, e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * meta-data zw_server 设置时，用它替换地址的协议、主机和端口，保留路径和参数
	 */
	private static URL serverUrl(String url) throws Exception {
		URL u = new URL(url);
		Context ctx = ZwSDK.getInstance().getApplication();
		// Uses the Application context when there is one and falls back to the current Activity
		// otherwise.
		String server = SDKTools.getMetaData(ctx != null ? ctx : ZwSDK.getInstance().getContext(), "zw_server");
		if (TextUtils.isEmpty(server)) {
			return u;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		// getFile keeps the path and the query. With zw_server set to S, a trailing slash on S is
		// dropped first, and a request whose path is /x?y=1 is then sent to S followed by /x?y=1.
		return new URL(server + u.getFile());
	}
}
