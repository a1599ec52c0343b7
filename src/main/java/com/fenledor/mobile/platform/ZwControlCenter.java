/*
 * Runs the SDK's own login, payment, activation and role-data paths, which ZwPlatfrom uses when
 * ZwSDK.isZwSDKShow() is false. It chooses between the auto-login and full login dialogs from a
 * saved flag, keeps the saved account list in a JSON file, and copies app identifiers and the
 * screen orientation into static fields of ZwBaseInfo. Activation is sent once on an AsyncTask;
 * the result goes to ZwSDK.onResult as code 1 or 2, and success stores the active flag so later
 * zwActive calls send nothing. zwActive must set mActivity before the task starts, because the
 * task reads that field.
 */
package com.fenledor.mobile.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenledor.mobile.UserExtraData;
import com.fenledor.mobile.ZwSDK;
import com.fenledor.mobile.base.ZWAppInfo;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZWAutoLoginDialog;
import com.fenledor.mobile.dialog.ZWGetOrderDialog;
import com.fenledor.mobile.dialog.ZWLoginDialog;
import com.fenledor.mobile.domain.LoginInfo;
import com.fenledor.mobile.domain.StatusBean;
import com.fenledor.mobile.engine.LoginObtainData;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.util.Constants;
import com.fenledor.mobile.util.FileUtils;
import com.fenledor.mobile.util.LoginUtil;
import com.fenledor.mobile.util.SharedPreferencesUtil;
import com.fenledor.mobile.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ZwControlCenter {
	private static ZwControlCenter instance;
	/**
	 * Set by zwActive; ActiveTask reads it on the worker thread and again in onPostExecute.
	 */
	private Activity mActivity;
	
	public static ZwControlCenter getInstance() {
		if (instance == null) {
			instance = new ZwControlCenter();
		}

		return instance;
	}
	
	/**
	 * Maps ZwPlatfrom orientation codes to ActivityInfo constants and stores the result in
	 * ZwBaseInfo.screenOrientation. For example, 1 becomes SCREEN_ORIENTATION_LANDSCAPE, while 3
	 * and any unknown value such as 7 both become SCREEN_ORIENTATION_SENSOR.
	 */
	public void setScreenOrientation( int screenOrientation) {
		int s = 0;
		switch (screenOrientation) {
		case ZwPlatfrom.SCREEN_ORIENTATION_PORTRAIT:
			s = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			break;
		case ZwPlatfrom.SCREEN_ORIENTATION_LANDSCAPE:
			s = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			break;
		case ZwPlatfrom.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
			s = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			break;
		case ZwPlatfrom.SCREEN_ORIENTATION_AUTO:
			s = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			break;
		default: 
			s = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			break;
		}
		ZwBaseInfo.screenOrientation = s;
	}

	/**
	 * 
	 * @Title: getLastLoginInfo
	 * @Description: 获取最后一次登录信息
	 * @param context
	 * @param mLoginInfoList
	 * @return LoginInfo 返回类型
	 */
	public LoginInfo getLastLoginInfo(Context context,
			List<LoginInfo> mLoginInfoList) {
		LoginInfo info = new LoginInfo();
		String userName = Utils.getStringKeyForValue(context,
				Constants.FENLEDOR_ACCOUNT);
		String password = Utils.getStringKeyForValue(context,
				Constants.FENLEDOR_PASSWORD);
		// The saved preference account wins only when both the name and the password are
		// non-empty. Otherwise the first list entry is used, and if the list is null or empty the
		// method returns an empty LoginInfo rather than null.
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			info.setU(userName);
			info.setP(password);
		} else {
			if (mLoginInfoList != null && mLoginInfoList.size() > 0) {
				info = mLoginInfoList.get(0);
			}
		}
		return info;
	}

	/**
	 * 
	 * @Title: saveLoginInfo
	 * @Description: 保存登录信息
	 * @param context
	 * @param account
	 * @param password
	 */
	public void saveLoginInfo(Context context,String account, String password) {
		try {
			List<LoginInfo> mLoginInfoList = LoginUtil
					.getLoginInfo(context);
			// A null stored list becomes an empty one so LoginUtil.saveLoginInfo always receives a
			// list; any failure is only logged, so the caller gets no error.
			if (mLoginInfoList == null) {
				mLoginInfoList = new ArrayList<LoginInfo>();
			}
			LoginUtil.saveLoginInfo(context, account, password, mLoginInfoList);
		} catch (Exception e) {
			Log.e("TAG", "账号和密码储存失败");
		}
	}
	

	/**
	 * @param context
	 * @param mLoginInfoList
	 */
	public void deleteLoginInfo(Context context,
			List<LoginInfo> mLoginInfoList, int position) {
		// A negative position returns without touching the list or the file. The loop removes at
		// most one entry, because once the entry at position is removed, i is already past it. A
		// position at or beyond the size removes nothing, but the file is still rewritten.
		if (position >= 0) {
			for (int i = 0; i < mLoginInfoList.size(); i++) {
				if (i == position) {
					mLoginInfoList.remove(position);
				}
			}
		} else {
			return;
		}

		// Rewrites the whole remaining list to the file as a JSON array of name/password/time
		// objects. An object whose put fails is still appended, possibly only partly filled.
		JSONArray mJsonArray = new JSONArray();
		for (int j = 0; j < mLoginInfoList.size(); j++) {
			JSONObject object = new JSONObject();
			try {
				object.put("name", mLoginInfoList.get(j).getU());
				object.put("password", mLoginInfoList.get(j).getP());
				object.put("time", mLoginInfoList.get(j).getTime());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mJsonArray.put(object);
		}
		FileUtils.writeFile(context, mJsonArray.toString());
	}
	
	@SuppressLint("NewApi")
	public void login(final Activity context) {
		Log.d("ZwSDK", "SDK login");
		// When the saved auto-login flag is set, the auto-login dialog is shown; otherwise the
		// full login dialog is shown.
		if(isAutoLogin(context)){
			showAutoDialog(context);
		}else{
			ZWLoginDialog dialog = new ZWLoginDialog();
			dialog.show(context.getFragmentManager(), "LoginDialog");
		}
	}

	/**
	 * Fills the static ZwBaseInfo fields that other code reads; ZwPlatfrom.setAppInfo calls this
	 * during init.
	 */
	public void initAppInfo(ZWAppInfo appInfo) {
		ZwBaseInfo.gAppId = appInfo.getAppId();
		ZwBaseInfo.gAppKey = appInfo.getAppKey();
		ZwBaseInfo.gContext = appInfo.getCtx();
		ZwBaseInfo.gChannelId = appInfo.getChannelId();
		ZwBaseInfo.gAdvId = appInfo.getAdvId();
	}

	@SuppressLint("NewApi")
	public void webPay(Activity context) {
		Log.d("ZwSDK", "SDK pay");
		// ZwPlatfrom.pay stores the PayParams in ZwBaseInfo.mParams before calling this, so the
		// dialog opens with the params already in place.
		ZWGetOrderDialog dialog = new ZWGetOrderDialog();
		dialog.show(context.getFragmentManager(), "GetOrderDialog");
	}

	public String getVersion() {
		return ZwBaseInfo.version;
	}
	
	/***
	 * @name isAutoLogin
	 * @description 是否自动登录
	 */
	public boolean isAutoLogin(Context context){
		// ZwPlatfrom.logout sets this flag to false, so the next login shows the full dialog.
		return SharedPreferencesUtil.getStringKeyForBoolValue(context, LoginConstants.FENLEDOR_AUTO_LOGIN);
	}
	
	/****
	 * @name isActive
	 * @description:激活标示
	 */
	public boolean isActive(Context context){
		// ActiveTask writes this key as true after a 200 response.
		return SharedPreferencesUtil.getStringKeyForBoolValue(context, "fenledor_active");
	}
	
	public void showAutoDialog(Activity activity){
		ZWAutoLoginDialog dialog = new ZWAutoLoginDialog();
		dialog.show(activity.getFragmentManager(), "AutoLoginDialog");
	}
	
	/**
	 * 
	 * @Title: getGameVersion   获取版本号
	 * @param context
	 * @return String 返回类型
	 */
	public String getGameVersion(Context context){
		return Utils.getGameVersionCode(context);
	}
	
	
	//发送ZwSDK激活请求
	public void zwActive(Activity activity){
		Log.d("ZwSDK", "SDK active");
		mActivity=activity;
		// When the flag is already set, nothing is sent and this method reports no result.
		if(!isActive(mActivity)){
			startAuthTask();
		}
	}
	
	
	private void  startAuthTask() {
		ActiveTask authTask = new  ActiveTask();
		// On API 11 and later the task runs on the shared thread pool instead of the default
		// serial executor; older versions use plain execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			authTask.execute();
		}
	}

	class ActiveTask extends AsyncTask<String, Void, StatusBean> {

		@Override
		protected StatusBean doInBackground(String... args) {
			StatusBean bean = LoginObtainData.zwActive(mActivity);
			return bean;
		}

		@Override
		protected void onPostExecute(StatusBean result) {
			super.onPostExecute(result);
			// Success means a code of exactly 200. The flag is stored only on success, so a failed
			// activation is tried again on the next zwActive call.
			if (result.getCode()==200) {
				ZwSDK.getInstance().onResult(1, "fenledor sdk init success");
				SharedPreferencesUtil.setSharePreferences(mActivity, "fenledor_active", true);
			}else{
				ZwSDK.getInstance().onResult(2, "fenledor sdk init failed");
			}
		}
	}
	
//zongwan游戏更新角色数据接口
	public void submitExtraData(final UserExtraData data){
		Log.d("ZwSDK", "SDK submitExtraData");
		// The network call runs on a new plain thread. Data type 3 goes to loginUpData and every
		// other type goes to submitRole; exceptions are printed and never reported to the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (data.getDataType()==3) {//进入游戏
						Log.e("TYPE_ENTER_GAME",data.getDataType()+"");
						LoginObtainData.loginUpData(ZwSDK.getInstance().getContext(),data);
					} else {
						Log.e("zwsdk",data.getDataType()+"");
						LoginObtainData.submitRole(ZwSDK.getInstance().getContext(),data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
