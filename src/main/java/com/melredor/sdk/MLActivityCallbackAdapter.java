/*
 * Every method body is empty, so any lifecycle hook that a subclass does not override does nothing
 * for that event.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/** Activity lifecycle calls that MLSDK forwards; empty, override what is needed. */
public class MLActivityCallbackAdapter {

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * Receives the permission request code together with the parallel arrays of permission names
	 * and their grant results.
	 */
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
