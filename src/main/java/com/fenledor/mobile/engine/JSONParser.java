/*
 * Turns each JSON reply from the account and payment requests into a new result bean. Every method
 * reads msg and code from the top level first. Some also read success, which decides whether the
 * nested data is read. Fields are read in order, so when a key is missing the bean keeps whatever
 * was set before the failure and is still returned, never null. LoginObtainData and PayObtainData
 * pass their raw response strings straight into these methods.
 */
package com.fenledor.mobile.engine;

import com.fenledor.mobile.domain.CodeBean;
import com.fenledor.mobile.domain.PayBean;
import com.fenledor.mobile.domain.PayStatusBean;
import com.fenledor.mobile.domain.StatusBean;
import com.fenledor.mobile.domain.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	//解析注册和登录，返回一个User实体
	public static UserBean parserUser(String json){
		UserBean bean=new UserBean();
		try {
			JSONObject jsonObject=new JSONObject(json);
			// msg is read before code. If msg is missing, getString throws and code keeps the
			// bean's default.
			bean.setMsg(jsonObject.getString("msg"));
			bean.setCode(jsonObject.getInt(ServiceConstants.CODE));
			boolean success=jsonObject.getBoolean("success");
			// The data object is only expected on success. A failed login returns a bean with only
			// msg and code set.
			if (success) {
				JSONObject dataObject=jsonObject.getJSONObject("data");
				bean.setIsbind(dataObject.getString("isbind"));
				bean.setIsRealName(dataObject.getString("isRealName"));
				bean.setIsRealNameBind(dataObject.getString("isRealNameBind"));
				bean.setUid(dataObject.getString(ServiceConstants.UID));
				bean.setUsername(dataObject.getString("username"));
				// password is optional in data. For example, a normal login reply without it
				// leaves the password as an empty string, not null.
				if (dataObject.has("password")) {
					bean.setPassword(dataObject.getString("password"));
				}else 
					bean.setPassword("");
			}
		} catch (JSONException e) {
			// The partly filled bean is still returned, so callers must check code or msg rather
			// than null.
			e.printStackTrace();
		}
		return bean;
	}
	
	//解析发送验证码,和其他没有返回数据都是的解析
	public static CodeBean parserCode(String json){
		CodeBean bean=new CodeBean();
		try {
			JSONObject jsonObject=new JSONObject(json);
			bean.setMsg(jsonObject.getString("msg"));
			bean.setCode(jsonObject.getInt(ServiceConstants.CODE));
			boolean success=jsonObject.getBoolean("success");
			if (success) {
				// data is kept as one string here, so this parser also fits replies whose data is
				// a plain value.
				String data=jsonObject.getString("data");
				bean.setData(data);
			}
		} catch (Exception e) {
		}
		return bean;
	}

	//解析激活、修改密码和查询支付结果，返回msg、code和success的值
	public static StatusBean parserStatus(String json){
		StatusBean bean =new StatusBean();
		try {
			JSONObject jsonObject=new JSONObject(json);
			bean.setMsg(jsonObject.getString("msg"));
			bean.setCode(jsonObject.getInt(ServiceConstants.CODE));
			// success is stored as sent and does not gate any further reads.
			bean.setSuccess(jsonObject.getBoolean("success"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean ;
	}

	//解析微信、支付宝支付请求得到的数据
	public static PayStatusBean parserPayStatus(String json){
		PayStatusBean bean=new PayStatusBean();
		try {
			JSONObject jsonObject=new JSONObject(json);
			bean.setMsg(jsonObject.getString("msg"));
			bean.setCode(jsonObject.getInt(ServiceConstants.CODE));
			bean.setSuccess(jsonObject.getBoolean("success"));
			// url is read whatever success is. If it is absent, msg, code and success are already
			// set and url stays unset.
			bean.setUrl(jsonObject.getString("url"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	//解析下单请求得到的数据
	public static PayBean parserNewPay(String json){
		PayBean bean=new PayBean();
		try {
			JSONObject jsonObject=new JSONObject(json);
			bean.setMsg(jsonObject.getString("msg"));
			bean.setCode(jsonObject.getInt(ServiceConstants.CODE));
			boolean success=jsonObject.getBoolean("success");
			if (success) {
				// order_code, pay_type and pay_url are all required once success is true. If one
				// is missing, the rest after it are skipped.
				JSONObject dataObject=jsonObject.getJSONObject("data");
				bean.setOrder_code(dataObject.getString("order_code"));
				bean.setPay_type(dataObject.getString("pay_type"));
				bean.setPay_url(dataObject.getString("pay_url"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
