/*
 * Demo activity that drives the platform SDK: onCreate sets the SDK screen orientation, wires four
 * buttons to login, role data, payment and logout, and registers one ZwInitListener. Its callbacks
 * log results, log in again after logout and show an exit dialog. Lifecycle, result, intent,
 * configuration and permission events are forwarded to ZwSDK, ahead of the super call where there
 * is one. The back key goes to onKeyDown, which consumes it and calls exitSDK.
 */
package com.fenledor.mobile.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.fenledor.mobile.PayParams;
import com.fenledor.mobile.UserExtraData;
import com.fenledor.mobile.ZwSDK;
import com.fenledor.mobile.platform.ZwInitListener;
import com.fenledor.mobile.platform.ZwPlatfrom;
import com.fenledor.mobile.verify.UToken;

public class FenleDorMainActivity extends Activity {

	private Button btn_login;
	private Button btn_role;
	private Button btn_pay;
	private Button btn_logout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.e("CurrThread-Name::", Thread.currentThread().getName());
		Log.e("CurrApplication::",ZwSDK.getInstance().getApplication().toString());
		// SCREEN_ORIENTATION_BEHIND is the Android constant for taking the orientation of the
		// activity beneath this one in the stack.
		ZwPlatfrom.getInstance().zwSetScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
		initUI();
		initSDK();
	}

	/**
	 * Each click handler only delegates to a private method; the casts assume these ids in
	 * activity_main are Buttons.
	 */
	private void initUI() {
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		btn_role = (Button) findViewById(R.id.btn_role);
		btn_role.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitExtraData();
			}
		});
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});

		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});

	}

	private void initSDK() {
		ZwPlatfrom.getInstance().init(this, new ZwInitListener() {
			@Override
			public void onInitResult(int code, String msg) {
				// Codes 1 and 2 are handled identically by logging msg; any other code is ignored.
				switch (code) {
				case 1:
					Log.e("zwsdk", msg);
					break;
				case 2:
					Log.e("zwsdk", msg);
					break;
				}
			}

			@Override
			public void onLoginResult(int code, UToken token) {
				// The token is read only for code 4, so other codes never touch it even if it is
				// null.
				switch (code) {
				case 4:
					Log.e("zwsdk", "用戶名:" + token.getUsername());
					Log.e("zwsdk", "UID:" + token.getUserID());
					break;
				}
			}

			@Override
			public void onLogout() {
				Log.d("zwsdk", "logout success");
				// Starting login straight from the logout callback brings the login flow back at
				// once.
				login();
			}

			/**
			 * 退出游戏回调
			 * @param code 状态
			 * @param msg  消息
			 */
			@Override
			public void onExitSDK(int code, String msg) {
				// 模拟一个退出界面
				AlertDialog.Builder builder = new AlertDialog.Builder(FenleDorMainActivity.this);
				builder.setTitle("模拟游戏退出确认框");
				builder.setMessage("仅是模拟，需改成游戏对话框");
				// Being cancelable, the back key closes the dialog, which leaves the game running
				// just like the positive button.
				builder.setCancelable(true);
				// The empty handler is enough because AlertDialog dismisses itself after a button
				// click.
				builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						FenleDorMainActivity.this.finish();
						// The process ends immediately, so onDestroy and its ZwSDK forwarding are
						// not guaranteed to run after finish.
						System.exit(0);
					}
				});
				builder.show();
			}

			/**
			 * 支付回调
			 */
			@Override
			public void onPayResult(int code, String msg) {
				// Only codes 10, 11, 33 and 34 are logged; msg is appended with no separator, and
				// other codes are dropped.
				switch (code) {
				case 10:
					Log.e("zwsdk", "pay success" + msg);
					break;
				case 11:
					Log.e("zwsdk", "pay fail" + msg);
					break;
				case 33:
					Log.e("zwsdk", "pay cancel" + msg);
					break;
				case 34:
					Log.e("zwsdk", "pay unknown" + msg);
					break;
				}

			}
		});
	}

	/**
	 * 登录
	 */
	private void login() {
		ZwPlatfrom.getInstance().login(this);
	}

	/**
	 * 支付
	 */
	private void pay() {
		PayParams params = new PayParams();
		params.setPrice(1);
		params.setRoleId("1");
		params.setRoleName("测试角色名");
		params.setRoleLevel(1);
		params.setServerName("测试服");
		params.setProductName("元宝");
		params.setProductDesc("300元宝");
		// Order ID is the current time in whole seconds, e.g. 1234567890123 ms gives "1234567890";
		// two taps within one second yield the same ID.
		params.setOrderID(System.currentTimeMillis() / 1000 + "");
		params.setExtension("");
		ZwPlatfrom.getInstance().pay(this , params);
	}

	/**
	 * 收集玩家信息
	 */
	private void submitExtraData() {
		UserExtraData data = new UserExtraData();
		data.setDataType(2);
		data.setRoleID("1");
		data.setRoleName("测试角色");
		data.setRoleLevel("1");
		// Seconds as well, computed the same way as the order ID in pay.
		data.setRoleCreateTime(System.currentTimeMillis() / 1000);
		data.setServerID(1);
		data.setServerName("测试服");
		data.setVip("1");
		data.setMoneyNum(100);
		ZwPlatfrom.getInstance().submitExtraData(data);
	}

	/**
	 * 登出
	 */
	private void logout() {
		ZwPlatfrom.getInstance().logout();
	}

	/**
	 * In each lifecycle override the SDK hears about the event before the framework handles it.
	 */
	@Override
	protected void onStart() {
		ZwSDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	protected void onResume() {
		ZwSDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		ZwSDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		ZwSDK.getInstance().onStop();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		ZwSDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		ZwSDK.getInstance().onDestory();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		ZwSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		ZwSDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		ZwSDK.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Unlike the other forwarding overrides, this one does not call super.
		ZwSDK.getInstance().onRequestPermissionResult(requestCode, permissions,
				grantResults);
	}

	@Override
	public void onBackPressed() {
		// super runs first and by default finishes the activity, so exitSDK is called while this
		// activity is already finishing.
		super.onBackPressed();
		ZwPlatfrom.getInstance().exitSDK(this);// 调用退出
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs every key code, not only the back key.
		Log.d("ZwSDK", "OnKeyDown:" + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ZwPlatfrom.getInstance().exitSDK(this);// 调用退出
			// Back is consumed here; other keys get the default handling.
			return true;
		}
		// Other keys keep the default Activity handling.
		return super.onKeyDown(keyCode, event);
	}

}
