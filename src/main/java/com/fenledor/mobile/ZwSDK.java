/*
 * Process-wide singleton that holds the current Activity, the Application, the game's result
 * listener and two lists of registered callbacks. The Activity and Application lifecycle methods
 * pass each event to the registered callbacks in the order they were added, so the host must call
 * these methods from its own lifecycle hooks for any callback to fire. init reads the zw_sdk_show
 * flag from manifest meta-data. onLoginResult reports the uid to the listener and then builds a
 * UToken from the user bean that ZwBaseInfo holds.
 */
package com.fenledor.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.fenledor.mobile.base.IActivityCallback;
import com.fenledor.mobile.base.IZwSDKListener;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.domain.UserBean;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.verify.UToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK核心：保存上下文、监听器，并分发生命周期回调
 */
public class ZwSDK {

	/**
	 * Created lazily on the first getInstance call and never reset.
	 */
	private static ZwSDK instance;

	private Activity context;
	private Application application;
	private IZwSDKListener listener;
	/**
	 * Callbacks are only ever appended and never removed, so a callback that is registered twice
	 * receives each event twice.
	 */
	private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>();
	private List<ZwApplicationListener> applicationListeners = new ArrayList<ZwApplicationListener>();
	private boolean zwSdkShow;
	/**
	 * Bound to the main looper when the object is built, so anything posted through it runs on the
	 * UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private ZwSDK() {
	}

	public static ZwSDK getInstance() {
		if (instance == null) {
			instance = new ZwSDK();
		}
		return instance;
	}

	public void init(Activity activity) {
		this.context = activity;
		// Only the exact text "true" turns the flag on, and a boolean meta-data value of true also
		// yields that text. A missing key gives null and so false, and other spellings such as
		// "TRUE" also give false.
		this.zwSdkShow = "true".equals(SDKTools.getMetaData(activity, "zw_sdk_show"));
	}

	public boolean isZwSDKShow() {
		return zwSdkShow;
	}

	public void setContext(Activity activity) {
		this.context = activity;
	}

	public Activity getContext() {
		return context;
	}

	public Application getApplication() {
		return application;
	}

	public void setSDKListener(IZwSDKListener listener) {
		this.listener = listener;
	}

	public void onResult(int code, String msg) {
		// setSDKListener must have been called first, because the listener is used here without
		// any null check.
		listener.onResult(code, msg);
	}

	/**
	 * 登录成功：先回调登录结果，再用当前用户生成UToken回调验证结果（不做远程验证）
	 */
	public void onLoginResult(String uid) {
		listener.onLoginResult(uid);
		UserBean bean = ZwBaseInfo.mUserBean;
		// A uid that does not parse as an int, such as "abc" or a number above Integer.MAX_VALUE,
		// leaves userId at 0 rather than throwing.
		int userId = 0;
		try {
			userId = Integer.parseInt(uid);
		} catch (Exception e) {
		}
		// The token counts as a success only when a user bean is stored and its code equals
		// LoginConstants.HTTP_CODE. The username comes from the same bean, or is null when there
		// is no bean.
		listener.onAuthResult(new UToken(bean != null && bean.getCode() == LoginConstants.HTTP_CODE, userId,
				bean == null ? null : bean.getUsername()));
	}

	public void runOnMainThread(Runnable runnable) {
		// When already on the main thread the runnable runs inline and finishes before this method
		// returns; on any other thread it is queued and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	public void setActivityCallback(IActivityCallback callback) {
		activityCallbacks.add(callback);
	}

	public void addApplicationListener(ZwApplicationListener listener) {
		applicationListeners.add(listener);
	}

	public void onCreate() {
		for (IActivityCallback c : activityCallbacks) c.onCreate();
	}

	public void onStart() {
		for (IActivityCallback c : activityCallbacks) c.onStart();
	}

	public void onPause() {
		for (IActivityCallback c : activityCallbacks) c.onPause();
	}

	public void onResume() {
		for (IActivityCallback c : activityCallbacks) c.onResume();
	}

	public void onRestart() {
		for (IActivityCallback c : activityCallbacks) c.onRestart();
	}

	public void onStop() {
		for (IActivityCallback c : activityCallbacks) c.onStop();
	}

	/**
	 * Calls onDestroy on each callback even though this method is spelled onDestory.
	 */
	public void onDestory() {
		for (IActivityCallback c : activityCallbacks) c.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (IActivityCallback c : activityCallbacks) c.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		for (IActivityCallback c : activityCallbacks) c.onNewIntent(intent);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (IActivityCallback c : activityCallbacks) c.onConfigurationChanged(newConfig);
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		for (IActivityCallback c : activityCallbacks) c.onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	public void zwOnAppAttachBaseContext(Application app, Context base) {
		// The application is also recorded in zwOnAppcreate, so getApplication returns it once
		// either of the two methods has run.
		this.application = app;
		for (ZwApplicationListener l : applicationListeners) l.onProxyAttachBaseContext(base);
	}

	public void zwOnAppcreate(Application app) {
		this.application = app;
		for (ZwApplicationListener l : applicationListeners) l.onProxyCreate();
	}

	public void zwOnAppConfigurationChanged(Application app, Configuration newConfig) {
		for (ZwApplicationListener l : applicationListeners) l.onProxyConfigurationChanged(newConfig);
	}

	public void zwOnTerminate() {
		for (ZwApplicationListener l : applicationListeners) l.onProxyTerminate();
	}
}
