/*
 * init must run before anything else, since it stores the Activity and replaces the empty settings
 * that every getter reads; it also counts launches and starts InitTask without waiting for it.
 * request signs and posts a form and unwraps a state 1 reply. onLoginResult calls request on a new
 * thread to verify a channel login, then delivers the token on the main thread. Lifecycle methods
 * pass each event to every registered adapter in the order the adapters were added.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenledor.mobile.util.DeviceUtil;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.verify.MelreDorToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Core of the aggregator SDK: settings from the asset melredor_config.properties, the init
 * request (InitTask), login verification, and the listener and activity callbacks.
 */
public class MLSDK {

	private static final String TAG = "MLSDK";
	private static MLSDK instance;

	Activity activity;	// 当前Activity, read by InitTask
	/**
	 * Launch count including the current launch, persisted in the melredor_sdk preferences by
	 * init; the first launch on a fresh install gives 1.
	 */
	int visits;
	long initRequestTime;

	/**
	 * Starts with empty Properties, so getters called before init return "", 0 or false instead of
	 * failing on null.
	 */
	private MLSDKParams params = new MLSDKParams(new Properties());
	private MelreDorListener listener;
	/**
	 * Only ever appended to, so an adapter registered twice receives every event twice.
	 */
	private final List<MLActivityCallbackAdapter> callbacks = new ArrayList<MLActivityCallbackAdapter>();
	private String publicKey;
	private long timeOffset;
	private MelreDorToken token;

	public static MLSDK getInstance() {
		if (instance == null) {
			instance = new MLSDK();
		}
		return instance;
	}

	private MLSDK() {
	}

	public void init(Activity activity) {
		this.activity = activity;
		Properties props = new Properties();
		// A missing or unreadable asset is only logged; init carries on with whatever keys were
		// loaded, possibly none.
		try {
			InputStream in = activity.getAssets().open("melredor_config.properties");
			props.load(in);
			in.close();
		} catch (Exception e) {
			Log.e(TAG, "melredor_config.properties not loaded", e);
		}
		params = new MLSDKParams(props);
		SharedPreferences sp = activity.getSharedPreferences("melredor_sdk", Context.MODE_PRIVATE);
		visits = sp.getInt("visits", 0) + 1;
		sp.edit().putInt("visits", visits).apply();
		// Uses the parallel pool rather than AsyncTask's default serial executor, and init returns
		// without waiting for the reply.
		new InitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		UMLUser.getInstance().init();
	}

	/** response of /v2/init, or null; the channel plug-in reports init success itself. */
	public void postInit(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.optInt("state") != 1) {
				onResult(2, "init fail: " + json.optString("msg"));
				return;
			}
			JSONObject data = json.getJSONObject("data");
			// Example: a server time of 1,000,500 ms against a local time of 1,000,000 ms stores
			// 500. timeOffset is set before publicKey is read, so a reply that lacks publicKey
			// still updates it.
			timeOffset = data.getLong("time") - System.currentTimeMillis();
			publicKey = data.getString("publicKey");
		} catch (Exception e) {
			onResult(2, "init fail: " + response);
		}
	}

	/** Signed POST to MAIN_URL + path; the "data" object of a state 1 reply, else null. */
	public JSONObject request(String path, Map<String, String> form) {
		try {
			Map<String, String> headers = MLHttpUtils.getHeaderParams();
			// The signature is computed before X-App-Sign is put, so it covers the form and the
			// other headers but not itself.
			headers.put("X-App-Sign", MLHttpUtils.sign(form, headers, getAppKey()));
			JSONObject json = new JSONObject(MLHttpUtils.sendPost(getMainURL() + path, form, headers));
			if (json.optInt("state") == 1) {
				return json.getJSONObject("data");
			}
			Log.e(TAG, path + " refused: " + json.optString("msg"));
		} catch (Exception e) {
			Log.e(TAG, path + " failed", e);
		}
		// Refusals and exceptions both end here with null, so callers cannot tell the two apart.
		return null;
	}

	public void setSDKListener(MelreDorListener listener) {
		this.listener = listener;
	}

	public void onResult(int code, String msg) {
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onLogout() {
		if (listener != null) {
			listener.onLogout();
		}
	}

	/** Hands the channel login on, then has the aggregator server verify it (sid, username). */
	public void onLoginResult(final Map<String, String> map) {
		if (listener != null) {
			listener.onLoginResult(map);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Copies the map so that adding channelId does not change the map already given to
				// the listener; channelId is 0 when CHANNEL is missing or not a number.
				Map<String, String> form = new HashMap<String, String>(map);
				form.put("channelId", Integer.toString(getCurrChannel()));
				JSONObject data = request("/v2/verify", form);
				// A failed verification still replaces any earlier token, with suc false and null
				// IDs. Missing fields in a good reply become empty strings through optString.
				token = data == null ? new MelreDorToken(false, null, null)
						: new MelreDorToken(true, data.optString("userId"), data.optString("token"));
				// Captured in a final local so the main-thread callback delivers this verification
				// even if a later login replaces token first.
				final MelreDorToken result = token;
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onAuthResult(result);
						}
					}
				});
			}
		}).start();
	}

	public void setActivityCallback(MLActivityCallbackAdapter callback) {
		callbacks.add(callback);
	}

	public void onCreate() {
		// Adapters see an event only when the host Activity calls the matching method here.
		for (MLActivityCallbackAdapter c : callbacks) c.onCreate();
	}

	public void onStart() {
		for (MLActivityCallbackAdapter c : callbacks) c.onStart();
	}

	public void onPause() {
		for (MLActivityCallbackAdapter c : callbacks) c.onPause();
	}

	public void onResume() {
		for (MLActivityCallbackAdapter c : callbacks) c.onResume();
	}

	public void onRestart() {
		for (MLActivityCallbackAdapter c : callbacks) c.onRestart();
	}

	public void onStop() {
		for (MLActivityCallbackAdapter c : callbacks) c.onStop();
	}

	public void onDestroy() {
		for (MLActivityCallbackAdapter c : callbacks) c.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		for (MLActivityCallbackAdapter c : callbacks) c.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (MLActivityCallbackAdapter c : callbacks) c.onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (MLActivityCallbackAdapter c : callbacks) c.onConfigurationChanged(newConfig);
	}

	public void runOnMainThread(Runnable runnable) {
		// On the main thread the runnable runs at once, before this method returns; from any other
		// thread it is posted and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	public Activity getContext() {
		return activity;
	}

	public MLSDKParams getSDKParams() {
		return params;
	}

	public String getAppKey() {
		return params.getString("APP_KEY");
	}

	public String getMainURL() {
		return params.getString("MAIN_URL");
	}

	public int getCurrChannel() {
		return params.getInt("CHANNEL");
	}

	public String getCurrChannelBid() {
		return params.getString("CHANNEL_BID");
	}

	public boolean isOverseasChannel() {
		return params.getBoolean("OVERSEAS");
	}

	public String getExtInfo() {
		return params.getString("EXT_INFO");
	}

	public String getPublicKey() {
		return publicKey;
	}

	/** Server time minus local time, in ms. */
	public long getTimeOffset() {
		// Add it to System.currentTimeMillis() to estimate server time; it is 0 before a state 1
		// init reply.
		return timeOffset;
	}

	/** The last verified login, or null before one. */
	public MelreDorToken getToken() {
		return token;
	}

	public String getImei(Context ctx) {
		return DeviceUtil.getIMEI(ctx);
	}

	/** No advertising service in this build. */
	public String getAdvertisingID(Context ctx) {
		return "";
	}
}
