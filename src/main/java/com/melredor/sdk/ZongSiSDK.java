/*
 * Bridges the Zw platform to MLSDK through a lazily created singleton. initSDK takes the activity
 * from MLSDK, forwards every activity lifecycle callback to ZwSDK and registers one
 * ZwInitListener. That listener turns the platform's init, login, logout, pay and exit events into
 * MLSDK.onResult codes and calls. The state field moves through SDKState values, and login,
 * isInited and isLogined compare ordinals, so they depend on the enum's declaration order. login,
 * pay and exit use the activity field, which only initSDK sets.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.melredor.MelreDorPay;
import com.fenledor.mobile.PayParams;
import com.fenledor.mobile.UserExtraData;
import com.fenledor.mobile.ZwSDK;
import com.fenledor.mobile.platform.ZwInitListener;
import com.fenledor.mobile.platform.ZwPlatfrom;
import com.fenledor.mobile.verify.UToken;

import java.util.HashMap;
import java.util.Map;

public class ZongSiSDK {

    private static final String TAG = "ZongSiSDK";
	/**
	 * Created on first getInstance call with an unsynchronized null check.
	 */
	private static ZongSiSDK instance = null;
	
	/**
	 * Null until initSDK copies MLSDK's context; login, pay, exit and the exit dialog all use it.
	 */
	private Activity activity;	
	private SDKState state= SDKState.StateDefault;
	private String version = "180317";
	
	
	/**
	 * Declaration order carries meaning: isInited is true for StateInited, StateLogin and
	 * StateLogined, and isLogined only for StateLogined, so reordering changes both checks.
	 */
	enum SDKState {
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
	
	public static ZongSiSDK getInstance() {
		if (instance == null) {
			instance = new ZongSiSDK();
		}
		return instance;
	}
	
	private ZongSiSDK() {
		
	}
	
	/**
	 * The parameters are not read; initSDK(MLSDKParams) behaves the same as the private initSDK.
	 */
	private void parseSDKParams(MLSDKParams sdkparams) {
	}

	public void initSDK(MLSDKParams sdkparams) {
		parseSDKParams(sdkparams);		
		initSDK();
	}
	
	private void initSDK() {
		Log.e(TAG, "init....");
		// Stays StateIniting until the listener reports code 1; a code 2 or a thrown exception
		// leaves it there.
		state = SDKState.StateIniting;
		activity = MLSDK.getInstance().getContext();
		
		ZwPlatfrom.getInstance().zwSetScreenOrientation(ZwPlatfrom.SCREEN_ORIENTATION_AUTO);

		try {

			//设置生命周期回调
			MLSDK.getInstance().setActivityCallback(new MLActivityCallbackAdapter() {
                @Override
                public void onStart() {
                    ZwSDK.getInstance().onStart();
                    super.onStart();
                }

                @Override
                public void onResume() {
                    ZwSDK.getInstance().onResume();
                    super.onResume();
                }

                @Override
                public void onPause() {
                    ZwSDK.getInstance().onPause();
                    super.onPause();
                }

                @Override
                public void onStop() {
                    ZwSDK.getInstance().onStop();
                    super.onStop();
                }

                @Override
                public void onRestart() {
                    ZwSDK.getInstance().onRestart();
                    super.onRestart();
                }

                @Override
                public void onDestroy() {
                    ZwSDK.getInstance().onDestory();
                    super.onDestroy();
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    ZwSDK.getInstance().onActivityResult(requestCode, resultCode, data);
                    super.onActivityResult(requestCode, resultCode, data);
                }

                @Override
                public void onNewIntent(Intent intent) {
                    ZwSDK.getInstance().onNewIntent(intent);
                    super.onNewIntent(intent);
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    ZwSDK.getInstance().onConfigurationChanged(newConfig);
                    super.onConfigurationChanged(newConfig);
                }

				// Unlike the others, this one only forwards to ZwSDK and does not call super.
				public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
					ZwSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
				}
            });

			ZwPlatfrom.getInstance().init(activity, new ZwInitListener() {

					@Override
					public void onInitResult(int resultCode, String result) {
						// Code 1 marks the SDK inited and reports 1; code 2 reports 2 but leaves
						// state unchanged; other codes are ignored.
						switch (resultCode) {
						case 1:
							state = SDKState.StateInited;
				            Log.e(TAG, "init suc");
							MLSDK.getInstance().onResult(1, "init success");
							
							break;
						case 2:
							Log.e("zwsdk",result);
							MLSDK.getInstance().onResult(2, "init fail");
							break;
						}
					}

					@Override
					public void onLoginResult(int resultcode, UToken token) {
						// On code 4 the user ID is sent as a decimal string under "sid";
						// onResult(4) fires before onLoginResult receives the map. Code 5 reports
						// failure and leaves state at StateLogin.
						switch (resultcode) {
						case 4:
							Log.e("zwsdk", "用戶名:" + token.getUsername());
							Log.e("zwsdk", "UID:" + token.getUserID());
							state = SDKState.StateLogined;
							String username = token.getUsername();
							int uid = token.getUserID();

							Map<String, String> mapValue = new HashMap<String, String>();
							mapValue.put("sid", Integer.toString(uid));
							mapValue.put("username", username);
							
							MLSDK.getInstance().onResult(4, "ok");
							MLSDK.getInstance().onLoginResult(mapValue);
							
							break;
						case 5:
							MLSDK.getInstance().onResult(5, "login fail");
							break;
						}
					}

					@Override
					public void onLogout() {
						Log.d("zwsdk", "logout success");
						// Dropping back to StateInited makes isLogined false, so pay refuses until
						// the next successful login.
						state = SDKState.StateInited;
						MLSDK.getInstance().onLogout();
					}

					@Override
					public void onExitSDK(int resultCode, String result) {
						// The positive button only closes the dialog; the neutral button finishes
						// the activity and ends the process.
						AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
						dialog.setTitle("退出确认框");
						dialog.setMessage("现在还早，要不要再玩一会？");
						dialog.setCancelable(true);
						dialog.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
						dialog.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									activity.finish();
									System.exit(0);
								}
							});
						dialog.create().show();
					}

					@Override
					public void onPayResult(int resultCode, String result) {

						// Only code 10 counts as success; 11, 33 and 34 are all reported upward as
						// 11 "pay fail", and any other code is ignored.
						switch (resultCode) {
						case 10:
							Log.e("zwsdk","pay success"+result);
							MLSDK.getInstance().onResult(10, "ok");
							break;
						case 11:
							Log.e("zwsdk","pay fail"+result);
							MLSDK.getInstance().onResult(11, "pay fail");
							break;
						case 33:
							Log.e("zwsdk","pay cancel"+result);
							MLSDK.getInstance().onResult(11, "pay fail");
							break;
						case 34:
							Log.e("zwsdk","pay unknown"+result);
							MLSDK.getInstance().onResult(11, "pay fail");
							break;
						}
					}
				   });
		} catch (Exception e1) {
			// A setup exception is reported with the init-failure code 2 and the exception's
			// message.
			MLSDK.getInstance().onResult(2,e1.getMessage());
			e1.printStackTrace();
		}
	}

	public void login() {
        // If init has not yet succeeded, initSDK runs again, re-registering the callbacks, and
        // login goes on without waiting for its result.
        if(this.state.ordinal() < SDKState.StateInited.ordinal()) {
        	initSDK();
        }
		
		if (!MLSDKTools.isNetworkAvailable(activity)) {
			MLSDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}
        
        // A logged-in user calling this, as switchLogin does, drops to StateLogin, so isLogined is
        // false until code 4 arrives.
        state = SDKState.StateLogin;
		Log.e(TAG, "login...");
		ZwPlatfrom.getInstance().login(activity);
	}
	
	public void logout() {
		Log.e(TAG, "logout....");
		ZwPlatfrom.getInstance().logout();
	}
	
	public void submitData(MLUserExtraData data) {
		Log.e(TAG, "submitData....");

		// A non-empty server name selects the field-based form; otherwise a non-empty map is read,
		// and if neither holds nothing is sent.
		if(data.getServerName()!=null && data.getServerName().length()>0){
			Log.d(TAG, "getServerName....");
			UserExtraData uedata = new UserExtraData();

			uedata.setDataType(data.getDataType());
			uedata.setRoleID(data.getRoleID());
			uedata.setRoleName(data.getRoleName());
			uedata.setRoleLevel(data.getRoleLevel());
			int nServerID;
			try{
				// A null or non-numeric server ID makes parseInt throw, so the server ID is sent
				// as 0.
				nServerID = Integer.parseInt(data.getServerID());
			}catch (Exception e){
				nServerID=0;
			}
			uedata.setServerID(nServerID);
			uedata.setServerName(data.getServerName());
			uedata.setVip("0");
			uedata.setMoneyNum(data.getMoneyNum());
			ZwPlatfrom.getInstance().submitExtraData(uedata);
		}
		else if(data.getMapUserExtraData()!=null && data.getMapUserExtraData().size()>0){

			Map<String, Object> mapVal = data.getMapUserExtraData();
			//物品数量变化事件不上报
			if(mapVal.get("eventName").equals("ItemChange")){
				return;
			}
			// createRole maps to 2, enterGame to 3 and upgrade to 4; any other event name is sent
			// with type 0.
			int ueDType = 0;

			if(mapVal.get("eventName").equals("createRole")){
				ueDType = 2;
			}else if(mapVal.get("eventName").equals("enterGame")){
				ueDType = 3;
			}else if(mapVal.get("eventName").equals("upgrade")){
				ueDType = 4;
			}

			UserExtraData uedata = new UserExtraData();

			uedata.setDataType(ueDType);
			// roleId, roleName, roleLevel and serverName are cast to String, so the map must store
			// them as Strings.
			uedata.setRoleID((String) mapVal.get("roleId"));
			uedata.setRoleName((String) mapVal.get("roleName"));
			uedata.setRoleLevel((String) mapVal.get("roleLevel"));

			int nServerID;
			try{
				nServerID = Integer.parseInt((String) mapVal.get("serverId"));
			}catch (Exception e){
				nServerID=0;
			}
			uedata.setServerID(nServerID);
			uedata.setServerName((String) mapVal.get("serverName"));
			uedata.setVip("0");
			// The map form carries no money amount, so 0 is sent.
			uedata.setMoneyNum(0);
			ZwPlatfrom.getInstance().submitExtraData(uedata);
		}
	}
	/**
	 * The order is obtained through MelreDorPay rather than by calling pay directly.
	 */
	public void toChannelPayExt(Activity activity, MLPayParams payParams, Map extraInfo){
		MelreDorPay.getInstance().toGetOrder(activity, payParams, extraInfo);
	}

	//data.getPrice()  正常 0.01元=1分钱
	//渠道价格按元传入, 需除以100.
	public void pay(MLPayParams data) {
        // A missing login is reported with code 2, the same code used for init failure, and the
        // network check comes second with code 0.
        if(!this.isLogined()) {
        	MLSDK.getInstance().onResult(2, "The sdk is not logined.");
        	return;
        }
		
		if (!MLSDKTools.isNetworkAvailable(activity)) {
			MLSDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}

		Log.e(TAG, "pay----------------------");

		PayParams payParams = new PayParams();
		// Converts fen to yuan, e.g. a price of 600 fen is sent as 6.
		payParams.setPrice(data.getPrice()/100);
		payParams.setRoleId(data.getRoleId());
		payParams.setRoleName(data.getRoleName());
		payParams.setRoleLevel(data.getRoleLevel());
		payParams.setServerName(data.getServerName());
		payParams.setProductName(data.getProductName());
		payParams.setProductDesc(data.getProductDesc());
		payParams.setOrderID(data.getOrderID());
		// The order ID is sent both as the order ID and as the extension.
		payParams.setExtension(data.getOrderID());
		ZwPlatfrom.getInstance().pay(activity,payParams);
	}
	
    public void exit(){
    	Log.e(TAG, "exit.....");
    	// The confirmation dialog appears only when the platform calls onExitSDK.
    	ZwPlatfrom.getInstance().exitSDK(activity);
    }
    
    public boolean isInited() {
    	return this.state.ordinal() >= SDKState.StateInited.ordinal();
    }
    
    public boolean isLogined() {
    	return this.state.ordinal() >= SDKState.StateLogined.ordinal();
    }

}
