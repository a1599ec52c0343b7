/*
 * Runs each account operation as one blocking HTTP form post: activation, login, quick
 * registration, phone and account registration, verification codes, password changes, phone and ID
 * binding, and role reporting. Each method fills a HashMap with the user input and usually the
 * device identity (gid, sub_gid, channel_id, IMEI) from DeviceUtil and AppInfo. It sends the map
 * with HttpUtils.httpPost to its own endpoint and hands the reply string to a JSONParser method.
 * submitRole and loginUpData read ZwBaseInfo.mUserBean, so a logged-in user bean must be stored
 * there before they are called. These two return nothing and only log the reply.
 */
package com.fenledor.mobile.engine;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenledor.mobile.UserExtraData;
import com.fenledor.mobile.base.AppInfo;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.domain.CodeBean;
import com.fenledor.mobile.domain.SDKParamsKey;
import com.fenledor.mobile.domain.StatusBean;
import com.fenledor.mobile.domain.UserBean;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.util.DeviceUtil;
import com.fenledor.mobile.util.GUtils;
import com.fenledor.mobile.util.HttpUtils;

import java.util.HashMap;

public class LoginObtainData {

	//激活接口
	public  static StatusBean zwActive(Activity activity)   {

		// Activation sends the widest device profile: MAC, model, OS version, resolution, brand
		// and network type. It uses the keys GAME_VERSION, SDK_VER and NET_NEW, which differ from
		// the keys loginUpData uses for similar values.
		HashMap<String, String> params = new HashMap<>();
		params.put(ServiceConstants.GID, DeviceUtil.getGid(activity));
		params.put(ServiceConstants.SUB_GID, DeviceUtil.getSubGid(activity));
		params.put(ServiceConstants.CHANNEL_ID, DeviceUtil.getChannelId(activity));
		// Unlike the other requests, the ad and platform ids here are literal values rather than
		// the AppInfo constants.
		params.put(ServiceConstants.ADV_ID, "5001");
		params.put(ServiceConstants.PLATFORM_ID, "1");
		params.put(ServiceConstants.DEVICE_CODE, DeviceUtil.getIMEI(activity));
		params.put(ServiceConstants.MAC, GUtils.getMacAddress(activity));
		params.put(ServiceConstants.GAME_VERSION, ZwControlCenter.getInstance().getGameVersion(activity));
		params.put(ServiceConstants.MODEL_TYPE, "Android");
		params.put(ServiceConstants.MODEL_NO, DeviceUtil.getModel());
		params.put(ServiceConstants.OS_VERSION, DeviceUtil.getSystemVersion());
		params.put(ServiceConstants.RESOLUTION_NEW, GUtils.getScreenResolution(activity));
		params.put(ServiceConstants.BRAND_NEW, DeviceUtil.getBrand());
		params.put(ServiceConstants.NET_NEW, GUtils.getNetworkType(activity));
		params.put(ServiceConstants.OTHER, "cpu");
		params.put(ServiceConstants.SDK_VER, ZwControlCenter.getInstance().getVersion());
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/activate", params);
		// The raw reply is logged before parsing. The returned StatusBean carries success, msg and
		// code, and no user data.
		Log.e("zwActive == ", data);
		StatusBean result = JSONParser.parserStatus(data);
		return result;
	}
	
	//登录接口
	public static UserBean login(Context context, String userName, String psw) throws Exception {
		// Credentials go out under user_name and password together with the device identity. The
		// reply is parsed into a UserBean whose uid and username are only filled when success is
		// true.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ServiceConstants.USER_NAME, userName);
		params.put(ServiceConstants.PASSWORD_T, psw);
		params.put(ServiceConstants.ADV_ID, AppInfo.ADV_ID);
		params.put(ServiceConstants.GID, DeviceUtil.getGid(context));
		params.put(ServiceConstants.SUB_GID, DeviceUtil.getSubGid(context));
		params.put(ServiceConstants.CHANNEL_ID, DeviceUtil.getChannelId(context));
		params.put(ServiceConstants.MATERIAL_ID, AppInfo.MATERIAL_ID);
		params.put(ServiceConstants.PLATFORM_ID, AppInfo.PLATFORM_ID);
		params.put(ServiceConstants.DEVICE_CODE, DeviceUtil.getIMEI(context));
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/member/type/3", params);
		return JSONParser.parserUser(data);
	}
	
	//一键注册
	public static UserBean quickLogin(Context context) throws Exception {
		// Sends no credentials, only app and device identity. The account details, including an
		// optional password, come back in the reply's data object.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ServiceConstants.ADV_ID, AppInfo.ADV_ID);
		params.put(ServiceConstants.MATERIAL_ID, AppInfo.MATERIAL_ID);
		params.put(ServiceConstants.PLATFORM_ID, AppInfo.PLATFORM_ID);
		params.put(ServiceConstants.DEVICE_CODE, DeviceUtil.getIMEI(context));
		params.put(ServiceConstants.GID, DeviceUtil.getGid(context));
		params.put(ServiceConstants.SUB_GID, DeviceUtil.getSubGid(context));
		params.put(ServiceConstants.CHANNEL_ID, DeviceUtil.getChannelId(context));
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/member/type/4", params);
		return JSONParser.parserUser(data);
	}
 
	//获取手机验证码
	public static CodeBean getCode(String phone) throws Exception {
		// Only the phone number is sent. The reply is parsed with parserCode, so any data value is
		// kept as a string.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ServiceConstants.PHONE, phone);
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/verify", params);
		Log.e("getCode == ", data);
		return JSONParser.parserCode(data);
	}
	
	//检测所绑定手机号码是否被在此平台注册
	public static CodeBean checkPhone(String phone,String type) throws Exception{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ServiceConstants.PHONE, phone);
		// type is forwarded to the server unchanged.
		params.put("type", type);
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/phonetest", params);
		Log.e("checkPhone == ", data);
		return JSONParser.parserCode(data);
	}

	//手机注册
	public static UserBean phoneRegister(Context context, String phone, String code, String password) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ServiceConstants.PHONE, phone);
		params.put(ServiceConstants.PASSWORD_T, password);
		// The verification code is sent under the key code, the same name the replies use for
		// their status code.
		params.put(ServiceConstants.CODE, code);
		params.put(ServiceConstants.ADV_ID, AppInfo.ADV_ID);
		params.put(ServiceConstants.GID, DeviceUtil.getGid(context));
		params.put(ServiceConstants.SUB_GID, DeviceUtil.getSubGid(context));
		params.put(ServiceConstants.CHANNEL_ID, DeviceUtil.getChannelId(context));
		params.put(ServiceConstants.MATERIAL_ID, AppInfo.MATERIAL_ID);
		params.put(ServiceConstants.PLATFORM_ID, AppInfo.PLATFORM_ID);
		params.put(ServiceConstants.DEVICE_CODE, DeviceUtil.getIMEI(context));
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/member/type/1", params);
		return JSONParser.parserUser(data);
	}
	
	//帐号注册
	public static UserBean zwRegister(Context context, String name, String password)  {
		// Builds the same parameter set as login but posts to the registration endpoint. Unlike
		// login, it declares no checked exception.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ServiceConstants.USER_NAME, name);
		params.put(ServiceConstants.PASSWORD_T, password);
		params.put(ServiceConstants.ADV_ID, AppInfo.ADV_ID);
		params.put(ServiceConstants.GID, DeviceUtil.getGid(context));
		params.put(ServiceConstants.SUB_GID, DeviceUtil.getSubGid(context));
		params.put(ServiceConstants.CHANNEL_ID, DeviceUtil.getChannelId(context));
		params.put(ServiceConstants.MATERIAL_ID, AppInfo.MATERIAL_ID);
		params.put(ServiceConstants.PLATFORM_ID, AppInfo.PLATFORM_ID);
		params.put(ServiceConstants.DEVICE_CODE, DeviceUtil.getIMEI(context));
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/member/type/2", params);
		return JSONParser.parserUser(data);
	}

	//修改密码
	public static StatusBean modifyPassword(String name, String psw,String newPsw,String conPsw)  throws Exception{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ServiceConstants.USER_NAME, name);
		// Uses the psw, new_psw and confirm_psw keys instead of password. The new password and its
		// confirmation are not compared here, so the server is left to check that they match.
		params.put(ServiceConstants.PSW, psw);
		params.put(ServiceConstants.NEW_PSW, newPsw);
		params.put(ServiceConstants.CONFIRM_PSW,conPsw);
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/updatepsw", params);
		Log.e("ModifyMPassword == ", data);
		return JSONParser.parserStatus(data);
	}

	//忘记密码
	public static CodeBean forgetPassword(String phone,String code,String password) throws Exception{
		// Resets a password by phone and verification code. The reply is read with parserCode, so
		// its success flag is not stored.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ServiceConstants.PHONE, phone);
		params.put(ServiceConstants.CODE, code);
		params.put(ServiceConstants.PASSWORD_T,password);
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/backuserpsw", params);
		Log.e("ForgetPassword == ", data);
		return JSONParser.parserCode(data);
	}

	//绑定手机
	public static  CodeBean bindPhone(String userName,String phone,String code) throws Exception{
		HashMap<String, String> params = new HashMap<String, String>();
		// Binds a phone to the named account. The code is the one sent earlier by getCode.
		params.put(ServiceConstants.USER_NAME, userName);
		params.put(ServiceConstants.PHONE, phone);
		params.put(ServiceConstants.CODE, code);
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/bindphone", params);
		Log.e("bindPhone == ", data);
		return JSONParser.parserCode(data);
	}
	
	//实名认证
	public static CodeBean bindCard(String userName,String name,String card) throws Exception{
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the real name and ID card number for the given account.
		params.put(ServiceConstants.USER_NAME, userName);
		params.put(ServiceConstants.REAL_NAME, name);
		params.put(ServiceConstants.IDCARD,card);
		String data = HttpUtils.httpPost("http://203.0.113.10:10005/powua/bindidcard",params);
		Log.e("bindCard == ", data);
		return JSONParser.parserCode(data);
	}


	//角色提交
	public static void submitRole(Context context, UserExtraData data ) throws Exception{
		HashMap<String, String> params = new HashMap<String, String>();
		// These two lines dereference ZwBaseInfo.mUserBean. If no user bean is stored, they throw
		// before any request is sent.
		params.put(ServiceConstants.UID, ZwBaseInfo.mUserBean.getUid());
		params.put(ServiceConstants.USER_NAME, ZwBaseInfo.mUserBean.getUsername());
		params.put(ServiceConstants.GID, DeviceUtil.getGid(context));
		params.put(ServiceConstants.SUB_GID, DeviceUtil.getSubGid(context));
		params.put(ServiceConstants.CHANNEL_ID, DeviceUtil.getChannelId(context));
		params.put(ServiceConstants.ADV_ID, AppInfo.ADV_ID);
		params.put(ServiceConstants.PLATFORM_ID, AppInfo.PLATFORM_ID);
		params.put(SDKParamsKey.ROLE_ID, data.getRoleID());
		params.put(SDKParamsKey.ROLE_NAME, data.getRoleName());
		params.put(SDKParamsKey.GAME_GRADE, data.getRoleLevel());
		// Concatenating with an empty string turns the create time, server id and coin count into
		// text whatever their types. A null becomes the text "null".
		params.put(SDKParamsKey.ROLE_ADDTIME, ""+data.getRoleCreateTime());
		params.put(SDKParamsKey.CP_SERVER_ID, ""+data.getServerID());
		params.put(SDKParamsKey.SERVER_NAME, data.getServerName());
		// Role level, server name and vip are put as they are, so their getters already return
		// strings.
		params.put(SDKParamsKey.VIP,data.getVip());
		params.put(SDKParamsKey.GAME_COIN, ""+data.getMoneyNum());
		String dataString = HttpUtils.httpPost("http://203.0.113.10:10005/powua/memberole",params);
		Log.e("submitRole == ", dataString);
	}
	
	//登录后数据上传
	public  static  void loginUpData(Activity activity,UserExtraData data) throws Exception{
		HashMap<String, String> params = new HashMap<>();
		// Builds the device profile of zwActive plus the user and role fields. It leaves out role
		// create time and coin count, and it uses the keys SDK_VERSION and DEVICE_NET for the SDK
		// version and network type.
		params.put(ServiceConstants.UID, ZwBaseInfo.mUserBean.getUid());
		params.put(ServiceConstants.USER_NAME, ZwBaseInfo.mUserBean.getUsername());
		params.put(ServiceConstants.GID, DeviceUtil.getGid(activity));
		params.put(ServiceConstants.SUB_GID, DeviceUtil.getSubGid(activity));
		params.put(ServiceConstants.CHANNEL_ID, DeviceUtil.getChannelId(activity));
		params.put(ServiceConstants.ADV_ID, AppInfo.ADV_ID);
		params.put(ServiceConstants.PLATFORM_ID, AppInfo.PLATFORM_ID);
		params.put(ServiceConstants.DEVICE_CODE, DeviceUtil.getIMEI(activity));
		params.put(ServiceConstants.SDK_VERSION, ZwControlCenter.getInstance().getVersion());
		// The model type comes from AppInfo here, while activation sends a literal value.
		params.put(ServiceConstants.MODEL_TYPE, AppInfo.MODEL_TYPE);
		params.put(ServiceConstants.MODEL_NO, DeviceUtil.getModel());
		params.put(ServiceConstants.OS_VERSION, DeviceUtil.getSystemVersion());
		params.put(ServiceConstants.RESOLUTION_NEW, GUtils.getScreenResolution(activity));
		params.put(ServiceConstants.BRAND_NEW, DeviceUtil.getBrand());
		params.put(ServiceConstants.DEVICE_NET, GUtils.getNetworkType(activity));
		params.put(SDKParamsKey.ROLE_ID, data.getRoleID());
		params.put(SDKParamsKey.ROLE_NAME, data.getRoleName());
		params.put(SDKParamsKey.GAME_GRADE, data.getRoleLevel());
		params.put(SDKParamsKey.CP_SERVER_ID, ""+data.getServerID());
		params.put(SDKParamsKey.SERVER_NAME, data.getServerName());
		params.put(SDKParamsKey.VIP,data.getVip());
		String dataString = HttpUtils.httpPost("http://203.0.113.10:10005/powua/updateuserlogin", params);
		Log.e("loginUpData :", dataString);
	}

}
