/*
 * Exposes ZongSiSDK through the MLUserAdapter interface. Building one starts SDK init with MLSDK's
 * parameters, and every user call forwards to the singleton, with switchLogin running the same
 * login flow as login.
 */
package com.melredor.sdk;

import android.app.Activity;

import com.fenledor.mobile.util.Arrays;

public class ZongSiUser extends MLUserAdapter {

    /**
     * Each name listed here has a matching override below; isSupportMethod answers by membership
     * in this array.
     */
    private String[] supportedMethods = new String[]{"login", "submitExtraData", "exit", "logout", "switchLogin"};
	
	public ZongSiUser(Activity activity) {
		ZongSiSDK.getInstance().initSDK(MLSDK.getInstance().getSDKParams());
	}
	
	@Override
	public void login() {
		ZongSiSDK.getInstance().login();
	}

	@Override
	public void submitExtraData(MLUserExtraData data) {
		ZongSiSDK.getInstance().submitData(data);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(this.supportedMethods, methodName);
	}

	@Override
	public void logout() {
		ZongSiSDK.getInstance().logout();
	}

	@Override
	public void switchLogin() {
		ZongSiSDK.getInstance().login();
	}
	
	@Override
	public void exit() {
		ZongSiSDK.getInstance().exit();
	}

}
