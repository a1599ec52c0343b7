/*
 * Keeps at most one ProgressDialog, stored in a static field.
 */
package com.fenledor.mobile.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载进度框（同一时间只有一个）
 */
public class DialogUtil {

	private static ProgressDialog mDialog;

	public static void showDialog(Activity activity, String msg) {
		// The earlier dialog is dismissed first so that it is not left on screen with no reference
		// to it.
		dismissDialog();
		mDialog = new ProgressDialog(activity);
		mDialog.setMessage(msg);
		// The dialog cannot be cancelled by the user, so it stays until dismissDialog runs.
		mDialog.setCancelable(false);
		mDialog.show();
	}

	public static void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		mDialog = null;
	}
}
