/*
 * Callbacks from the SDK to the game; MLSDK delivers onAuthResult on the main thread but calls
 * onLoginResult, onResult and onLogout on whichever thread invokes it.
 */
package com.melredor.sdk;

import android.graphics.Bitmap;

import com.melredor.sdk.verify.MelreDorToken;

import java.util.Map;

/** What the aggregator SDK reports to the game. */
public interface MelreDorListener {

	void onInitResult(MLInitResult initResult);

	void onAuthResult(MelreDorToken token);

	void onPayResult(MLPayResult payResult);

	void onLogout();

	void onSwitchAccount();

	void onSwitchAccount(Map map);

	void onCustomData(String data);

	void onCustomAdExtraData(String data);

	void onLoginResult(Map map);

	Bitmap onBitmap();

	void onResult(int resultCode, String message);
}
