/*
 * Holds one MLUser plugin behind a lazily created singleton, so callers reach it through
 * UMLUser.getInstance(). init() must run first: it asks MLPluginFactory for the plugin and falls
 * back to MLSimpleDefaultUser. Until init() runs, each forwarding method does nothing and
 * isSupport returns false. After that, every public call is passed straight to the held plugin.
 */
package com.melredor.sdk.plugin;

import android.os.Handler;

import com.melredor.sdk.MLAdData;
import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUser;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.impl.MLSimpleDefaultUser;

public class UMLUser {
	private MLUser user;
	private static UMLUser instance;

	protected UMLUser() {
	}

	public static UMLUser getInstance() {
		if (instance == null) {
			instance = new UMLUser();
		}
		return instance;
	}

	public void customAdExtraData(MLAdData data) {
		if (user != null) {
			user.customAdExtraData(data);
		}
	}

	public void customExtraData(String data) {
		if (user != null) {
			user.customExtraData(data);
		}
	}

	public void exit() {
		if (user != null) {
			user.exit();
		}
	}

	public void init() {
		// The plugin comes from the factory, and a null result is replaced by the default user, so
		// after init() the user field is never null.
		user = (MLUser) MLPluginFactory.getInstance().initPlugin(1);
		if (user == null) {
			user = new MLSimpleDefaultUser();
		}

	}

	public boolean isSupport(String method) {
		if (user == null) {
			return false;
		}
		return user.isSupportMethod(method);
	}

	public void login() {
		if (user != null) {
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, such as the main thread. The retry re-enters login(), and it keeps
			// rescheduling itself every 1000 ms until the public key is set.
			if (MLSDK.getInstance().getPublicKey() == null) {
				// 公钥尚未就绪，延迟一秒后重试登录
				final Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						UMLUser.this.login();
					}
				};
				handler.postDelayed(runnable, 1000);
			} else {
				user.login();
			}
		}
	}

	public void login(String customParams) {
		if (user != null) {
			user.loginCustom(customParams);
		}
	}

	public void loginResponse(String response) {
		if (user != null) {
			user.loginResponse(response);
		}
	}

	public void logout() {
		if (user != null) {
			user.logout();
		}
	}

	public void postGiftCode(String code) {
		if (user != null) {
			user.postGiftCode(code);
		}
	}

	public void showAccountCenter() {
		if (user != null) {
			user.showAccountCenter();
		}
	}

	public void submitExtraData(MLUserExtraData extraData) {
		if (user != null) {
			user.submitExtraData(extraData);
		}
	}

	public void switchLogin() {
		if (user != null) {
			user.switchLogin();
		}
	}
}
