/*
 * Keeps two kinds of login records. saveUser and getUser turn an object into Base64 of its Java
 * serialization and store it through Utils under a caller-chosen key. saveLoginInfo and
 * getLoginInfo keep a list of name, password and timestamp entries as a JSON array in the file
 * handled by FileUtils. Saving gives the named account a fresh entry stamped with the current
 * time. Reading returns the entries newest first.
 */
package com.fenledor.mobile.util;

import android.content.Context;

import com.fenledor.mobile.domain.LoginInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {
	/**
	 * 保存登录用户信息
	 */
	public static void saveUser(Context context, String key, Object saveObject) {
		// If serialization fails, objectToString returns null, and that null is passed on to be
		// stored.
		String string = objectToString(saveObject);
		Utils.setSharePreferences(context, key, string);
	}

	/**
	 * 读取登录用户信息
	 */
	public static Object getUser(Context cxt, String key) {
		Object object = null;
		String string = Utils.getStringKeyForValue(cxt, key);
		// Only a non-null stored string is decoded; otherwise null is returned.
		if (string != null) {
			object = stringToObject(string);
		}
		return object;
	}

	/**
	 * 将对象转为字符串
	 */
	private static String objectToString(Object object) {
		ObjectOutputStream objectOutputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		String strData = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(object);
			byte[] bytes = byteArrayOutputStream.toByteArray();
			// Base64.DEFAULT inserts line breaks into long output, and the DEFAULT decode in
			// stringToObject accepts them.
			strData = new String(android.util.Base64.encode(bytes, android.util.Base64.DEFAULT));
			objectOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strData;
	}

	/**
	 * 将字符串转为对象
	 */
	private static Object stringToObject(String string) {
		Object struct = null;
		byte[] mobileBytes = android.util.Base64.decode(string.getBytes(), android.util.Base64.DEFAULT);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				mobileBytes);
		ObjectInputStream objectInputStream;
		try {
			objectInputStream = new ObjectInputStream(byteArrayInputStream);
			// Read errors or an unresolvable class are printed and leave the result null.
			struct = objectInputStream.readObject();
			objectInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return struct;
	}

	public static void saveLoginInfo(Context context, String name,
			String password, List<LoginInfo> datas) {
		// Removes at most the first entry with a matching name, so saving an existing account
		// replaces its record instead of duplicating it. Both branches then append the new entry.
		if (datas.size() != 0) {
			for (int i = 0; i < datas.size(); i++) {
				if (name.equals(datas.get(i).getU())) {
					LoginInfo info = datas.get(i);
					datas.remove(info);
					break;
				}
			}
			setLoginInfo(context, name, password, datas);
		} else {
			setLoginInfo(context, name, password, datas);
		}
	}

	public static List<LoginInfo> getLoginInfo(Context context) {
		List<LoginInfo> datas = new ArrayList<LoginInfo>();
		String jsonStr = FileUtils.readFile(context);
		try {
			// A missing or unreadable file yields null, not an empty list. A JSON error instead
			// stops parsing and returns, sorted, the entries read so far.
			if (jsonStr == null) {
				return null;
			}
			JSONArray array = new JSONArray(jsonStr);
			for (int i = 0; i < array.length(); i++) {
				LoginInfo info = new LoginInfo();
				JSONObject object = (JSONObject) array.get(i);
				String name = object.getString("name");
				String password = object.getString("password");
				// Holds the milliseconds value written by setLoginInfo.
				long time = object.getLong("time");
				info.setU(name);
				info.setP(password);
				info.setTime(time);
				datas.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sortLoginInfo(datas);
		return datas;
	}

	private static void setLoginInfo(Context context, String name,
			String password, List<LoginInfo> datas) {
		LoginInfo info = new LoginInfo();
		info.setU(name);
		info.setP(password);
		// Milliseconds since the epoch; getLoginInfo orders entries by this value.
		info.setTime(new Date().getTime());
		// The caller's list is changed in place: it gains the new entry at its end, and then the
		// whole list is written out.
		datas.add(info);
		JSONArray mJsonArray = new JSONArray();
		// 将list转换成json数组；
		for (int j = 0; j < datas.size(); j++) {
			JSONObject object = new JSONObject();
			try {
				object.put("name", datas.get(j).getU());
				object.put("password", datas.get(j).getP());
				object.put("time", datas.get(j).getTime());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mJsonArray.put(object);
		}
		// Overwrites the whole file, so the list must already hold every record that should be
		// kept.
		FileUtils.writeFile(context, mJsonArray.toString());
	}

	private static void sortLoginInfo(List<LoginInfo> datas) {
		// 按时间倒序排序
		Collections.sort(datas, new Comparator<LoginInfo>() {
			@Override
			public int compare(LoginInfo lhs, LoginInfo rhs) {
				long c1 = lhs.getTime();
				long c2 = rhs.getTime();
				// Sorts in descending order; for example, times 200 and 100 give -1, which puts
				// 200 first. Comparing directly avoids the overflow that subtracting longs could
				// cause, and equal times keep their file order because the sort is stable.
				if (c1 > c2) {
					return -1;
				} else if (c1 < c2) {
					return 1;
				} else {
					return 0;
				}
			}
		});
	}
}
