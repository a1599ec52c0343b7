/*
 * Public entry point for the game: most calls are posted through ZwSDK.runOnMainThread and then
 * routed to the ZwUser or ZwPay plugin when ZwSDK.isZwSDKShow() is true, or to ZwControlCenter's
 * built-in dialogs otherwise. init must run first. It installs an IZwSDKListener that turns
 * ZwSDK.onResult codes and auth results into calls on the game's ZwInitListener, then starts ZwSDK
 * and the activation request. The isSwitchAccount flag, set by the login and switch callbacks,
 * decides how a later auth result is reported.
 */
package com.fenledor.mobile.platform;

import android.app.Activity;
import android.util.Log;

import com.fenledor.mobile.PayParams;
import com.fenledor.mobile.ProductQueryResult;
import com.fenledor.mobile.SDKTools;
import com.fenledor.mobile.UserExtraData;
import com.fenledor.mobile.ZwSDK;
import com.fenledor.mobile.base.IZwSDKListener;
import com.fenledor.mobile.base.ZWAppInfo;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.plugin.ZwPay;
import com.fenledor.mobile.plugin.ZwUser;
import com.fenledor.mobile.util.SharedPreferencesUtil;
import com.fenledor.mobile.verify.UToken;

import java.util.List;

public class ZwPlatfrom {
	private static ZwPlatfrom instance;
	/**
	 * Set true by onSwitchAccount(String) and false by onLoginResult(String); onAuthResult reads
	 * it on the main thread.
	 */
	private boolean isSwitchAccount = false;

	/**
	 * Codes accepted by zwSetScreenOrientation. ZwControlCenter maps them to ActivityInfo values
	 * and treats any other value like AUTO.
	 */
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_AUTO = 3;
	
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 2;
	
	private ZwPlatfrom() {
	}
	
	public static ZwPlatfrom getInstance() {
		if (instance == null) {
			instance = new ZwPlatfrom();
		}

		return instance;
	}
	

	public void init(final Activity context, final ZwInitListener listener) {
		
		// With a null listener, init only logs, so ZwSDK is never initialised and no callback can
		// ever fire.
		if(listener == null){
			Log.d("ZwSDK", "ZwInitListener must be not null.");
		}else {
			try {
				// 初始化各接口实现
				ZwSDK.getInstance().setSDKListener(new IZwSDKListener() {

					@Override
					public void onResult(final int code, final String msg) {
						Log.d("ZwSDK", "onResult.code:"+code + ";msg:" + msg);
						ZwSDK.getInstance().runOnMainThread(new Runnable() {
							@Override
							public void run() {
								// On the main thread, codes 1 and 2 go to onInitResult, 5 to
								// onLoginResult with a null token, 8 to onLogout, and 10, 11, 33
								// and 34 to onPayResult with the same code. Code 36, sent by
								// exitSDK, goes to onExitSDK. Any other code is only logged.
								switch(code){
								case 1:
									listener.onInitResult(1, msg);
									break;
								case 2:
									listener.onInitResult(2, msg);
									break;
								case 5:
									listener. onLoginResult(5, null);
									break;
								case 8:
									listener.onLogout();
									break;
								case 10:
									listener. onPayResult(10, msg);
									break;
								case 11:
									listener. onPayResult(11, msg);
									break;
								case 33:
									listener. onPayResult(33, msg);
									break;
								case 34:
									listener. onPayResult(34, msg);
									break;
								case 36:
									listener.onExitSDK(35, null);
									break;
									
								}
							}
						});
					}

					@Override
					public void onLogout() {
						ZwSDK.getInstance().runOnMainThread(new Runnable() {
							@Override
							public void run() {
								listener.onLogout();
							}
						});
					}

					@Override
					public void onSwitchAccount() {
						ZwSDK.getInstance().runOnMainThread(new Runnable() {
							@Override
							public void run() {
								listener.onLogout();
							}
						});
					}

					@Override
					public void onLoginResult(String data) {
						Log.d("ZwSDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
						Log.d("ZwSDK", data);
						isSwitchAccount = false;
					}

					@Override
					public void onSwitchAccount(String data) {
						Log.d("ZwSDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
						Log.d("ZwSDK", data);
						isSwitchAccount = true;
					}

					@Override
					public void onAuthResult(final UToken authResult) {
						ZwSDK.getInstance().runOnMainThread(new Runnable() {
							@Override
							public void run() {
								// During a switch, only a failure is reported (code 5) and a
								// successful switch sends nothing. A normal login reports code 4
								// with the token on success and code 5 on failure.
								if (isSwitchAccount) {
									if (!authResult.isSuc()) {
										// 切换帐号,认证失败
										Log.e("ZwSDK", "switch account auth failed.");
										listener. onLoginResult(5, null);
									}
								} else {
									if (!authResult.isSuc()) {
										// 登录失败
										listener. onLoginResult(5, null);
									} else {
										// 登录成功
										listener. onLoginResult(4, authResult);
									}
								}
							}
						});
					}

					@Override
					public void onProductQueryResult(List<ProductQueryResult> result) {
						if (result == null) {
							Log.e("ZwSDK", "product query result with null. ");
						} else {
							Log.d("ZwSDK", "product query result:" + result.size());
						}
					}
				});
				
				ZwSDK.getInstance().init(context);
				ZwSDK.getInstance().onCreate();
				// Activation is requested only when the flag is unset. In that case code 1 comes
				// later from ActiveTask; otherwise setAppInfo reports it at once, so the game
				// receives it either way.
				if(!ZwControlCenter.getInstance().isActive(context)){
					ZwControlCenter.getInstance().zwActive(context);
				}
				setAppInfo(context);
			} catch (Exception e) {
				// Setup exceptions are reported as code 2 with the exception message, directly on
				// the calling thread rather than through runOnMainThread.
				listener.onInitResult(2, e.getMessage());
				Log.e("ZwSDK", "init failed.", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills ZWAppInfo from SDKTools.getMetaData lookups and stores the values through
	 * ZwControlCenter.initAppInfo into ZwBaseInfo.
	 */
	private void setAppInfo(Activity activity){
		ZWAppInfo appInfo=new ZWAppInfo();
		appInfo.setCtx(activity);
		appInfo.setAppId(SDKTools.getMetaData(activity, "zw_gid"));
		appInfo.setAppKey(SDKTools.getMetaData(activity, "zw_sbu_gid"));
		appInfo.setChannelId(SDKTools.getMetaData(activity, "zw_channel_id"));
		appInfo.setAdvId(SDKTools.getMetaData(activity, "zw_adv_id"));
		if(ZwControlCenter.getInstance().isActive(activity)){
			ZwSDK.getInstance().onResult(1, "fenledor sdk init success");
		}
		ZwControlCenter.getInstance().initAppInfo(appInfo);
	}
	
	
	public void login(final Activity context) {
		// The activity is given to ZwSDK before posting; the choice between the plugin and the
		// built-in dialog is made on the main thread.
		ZwSDK.getInstance().setContext(context);
		ZwSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(ZwSDK.getInstance().isZwSDKShow()){
					ZwUser.getInstance().login();
				}else{
					ZwControlCenter.getInstance().login(context);
				}
			}
		});
	}

	public void logout() {
		ZwSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(ZwSDK.getInstance().isZwSDKShow()){
					// If the plugin does not support logout, nothing happens and the game gets no
					// callback.
					if(ZwUser.getInstance().isSupport("logout")){
						ZwUser.getInstance().logout();
					}
				}else{
					// Clears the cached user and turns off auto-login so the next login shows the
					// full dialog. Code 8 then reaches the game as onLogout.
					ZwBaseInfo.mUserBean = null;
					SharedPreferencesUtil.setSharePreferences(ZwSDK.getInstance().getContext(), LoginConstants.FENLEDOR_AUTO_LOGIN, false);
					ZwSDK.getInstance().onResult(8, "zwsdk logout success");	
				}
				
			}
		});
	}

	public void switchAccount() {
		ZwSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Goes to ZwUser without checking isZwSDKShow, unlike login and logout.
				ZwUser.getInstance().switchLogin();
			}
		});
	}
	
	public void showAccountCenter(){
		ZwSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(ZwUser.getInstance().isSupport("showAccountCenter")){
					ZwUser.getInstance().showAccountCenter();
				}
			}
		});
	}
	
	public void submitExtraData(final UserExtraData data) {
		ZwSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(ZwSDK.getInstance().isZwSDKShow()){
					ZwUser.getInstance().submitExtraData(data); 
				}else{
					ZwControlCenter.getInstance().submitExtraData(data); 
				}
			}
		});
	}
	
	public void exitSDK(Activity activity) {
		ZwSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(ZwSDK.getInstance().isZwSDKShow()){
					// If the plugin does not support exit, the game gets no callback.
					if(ZwUser.getInstance().isSupport("exit")){
						ZwUser.getInstance().exit();
					}
				}else{
					Log.i("fenledor", "onResultExit");
					// Code 36 reaches the game as onExitSDK through the listener installed by
					// init.
					ZwSDK.getInstance().onResult(36, "exit success");
				}
			}
		});
	}

	public void pay(final Activity context,final PayParams data) {
		ZwSDK.getInstance().setContext(context);
		ZwSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(ZwSDK.getInstance().isZwSDKShow()){
					ZwPay.getInstance().pay(data);
				}else{
					// On the built-in path, a null PayParams does nothing. Otherwise the params
					// are stored in ZwBaseInfo.mParams before webPay opens the order dialog.
					if(data!=null){
						ZwBaseInfo.mParams = data;
						ZwControlCenter.getInstance().webPay(context);
					}
				}
			}
		});
	}
	
	public void queryProducts(Activity context){
		ZwSDK.getInstance().setContext(context);
		ZwSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Always goes to ZwUser. The result arrives at the listener's
				// onProductQueryResult, which only logs its size.
				ZwUser.getInstance().queryProducts();
			}
		});
	}
	
	/**
	 * @param screenOrientation 屏幕类型
	 *             
	 * */
	public void zwSetScreenOrientation( int screenOrientation) {
		// Runs on the calling thread and takes effect in ZwBaseInfo immediately.
		ZwControlCenter.getInstance().setScreenOrientation(screenOrientation);
	}
}
