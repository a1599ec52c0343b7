package com.fenledor.mobile.base;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Mirrors the host activity's lifecycle and result callbacks. The host forwards each event one to
 * one, so a new method here needs a matching forward from that activity.
 */
public interface IActivityCallback {
		/**
		 * MainActivity onCreate
		 * 
		 */
		void onCreate();

		/**
		 * MainActivity onStart
		 * 
		 */
		void onStart();

		/**
		 * MainActivity onPause
		 * 
		 */
		void onPause();

		/**
		 * MainActivity onResume
		 * 
		 */
		void onResume();

		/**
		 * MainActivity onRestart
		 * 
		 */
		void onRestart();

		/**
		 * MainActivity onStop
		 * 
		 */
		void onStop();

		/**
		 * MainActivity onDestroy
		 * 
		 */
		void onDestroy();

		/**
		 * MainActivity onNewIntent
		 * 
		 * @param intent
		 */
		void onNewIntent(Intent intent);

		/**
		 * MainActivity配置改变
		 * 
		 * @param newConfig
		 */
		void onConfigurationChanged(Configuration newConfig);

		/**
		 * MainActivity权限方面
		 * 
		 * @param requestCode
		 * @param permissions
		 * @param grantResults
		 */
		void onRequestPermissionResult(int requestCode, String[] permissions,
				int[] grantResults);

		/**
		 * MainActivity返回键
		 */
		void onBackPressed();

		/**
		 * MainActivity返回结果
		 */
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}
