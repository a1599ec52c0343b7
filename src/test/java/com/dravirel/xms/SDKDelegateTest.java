/*
 * Drives the engine's platform layer by sending a request id with a JSON body through
 * callMethodCallback, then checks what reached AggregatorService and ZwService, which screen is on
 * top, and what the engine was called back with. Each test builds a fresh Phone; login adds a
 * quick-registered account. EngineCallback.calls is static, so tests compare its size or read only
 * its last entry rather than expecting it to be empty.
 */
package com.dravirel.xms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.fenledor.mobile.ZwSDK;
import com.fenledor.mobile.base.IActivityCallback;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.ZongSiSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import Common.EngineActivity;
import Common.EngineCallback;
import Common.PlatformBase;
import standin.AggregatorService;
import standin.Phone;
import standin.ZwService;

@RunWith(RobolectricTestRunner.class)
public class SDKDelegateTest {
	/**
	 * The placeholders are the data type and the role id, for example "102" and "ra".
	 */
	private static final String ROLE = "{\"type\":\"%s\",\"real_server\":\"7\",\"server_name\":\"S7\",\"role_id\":\"%s\","
			+ "\"role_name\":\"Hero\",\"reg_time\":1700000000,\"role_level\":\"3\",\"balance\":50}";
	/**
	 * The first placeholder is order_num; the second is extra JSON that must start with a comma,
	 * such as ,"vip":"1", or an empty string for none.
	 */
	private static final String PAY = "{\"balance\":10,\"order_num\":\"%s\",\"pay_money\":600,\"product_id\":\"p1\",\"product_name\":\"Gems\","
			+ "\"role_id\":\"r1\",\"role_level\":3,\"role_name\":\"Hero\",\"real_server\":\"7\",\"server_name\":\"S7\"%s}";
	private Phone phone;
	private EngineActivity engine;

	private void start() {
		phone = new Phone();
		engine = phone.launch(EngineActivity.class);
	}

	/**
	 * Every request is followed by phone.settle() before the caller asserts anything.
	 */
	private void request(String id, String json) {
		engine.getPlatform().callMethodCallback(id, json);
		phone.settle();
	}

	/** Starts the engine and logs a new account in by quick register. */
	private void login() {
		start();
		request("LoginRequest", "");
		phone.tap("iv_quick_login");
		phone.tap("iv_quick_enter");
	}

	/**
	 * Returns the last engine callback as sender, request id and JSON, for example SDKPlatform,
	 * LoginOut, {}; an empty list makes get(-1) throw.
	 */
	private static String[] last() {
		return EngineCallback.calls.get(EngineCallback.calls.size() - 1);
	}

	private static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
	}

	@Test
	public void initRegistersPushAndInitsAggregatorAndZw() {
		start();
		// (?s) lets .* cross newlines; the device token must be exactly 40 lowercase hex digits.
		assertTrue(logs("SDKDelegate").matches("(?s).*注册成功，设备token为：[0-9a-f]{40}.*"));
		assertTrue(logs("Init").startsWith("{\"state\":1"));
		// The public key the SDK kept from its init reply must match the one from the aggregator
		// started with 10006.
		assertEquals(AggregatorService.start(10006).publicKey(), MLSDK.getInstance().getPublicKey());
		assertTrue(ZongSiSDK.getInstance().isInited());
		assertSame(engine, ZwSDK.getInstance().getContext());
	}

	@Test
	public void loginRequestAnswersTheAggregatorsUser() throws Exception {
		start();
		request("LoginRequest", "");
		assertEquals("ZWLoginDialog", phone.title());
		phone.tap("iv_quick_login");
		// The verify form's sid must be the quick account's ZwService uid, and the engine's
		// LoginRequest answer must carry the aggregator's userId and token plus channel 1001.
		Map<String, String> v = AggregatorService.lastVerify();
		assertEquals(ZwService.account(phone.text("tv_quick_name")).get("uid"), v.get("sid"));
		assertEquals("LoginRequest", last()[1]);
		JSONObject o = new JSONObject(last()[2]);
		assertEquals(v.get("userId"), o.getString("uid"));
		assertEquals(v.get("token"), o.getString("token"));
		assertEquals(1001, o.getInt("channel"));
	}

	@Test
	public void submitExtendDataSendsTypes101To105Only() {
		login();
		// Counts the existing role records first so that only the three requests below are
		// compared; type 106 must add none.
		int n = ZwService.roles().size();
		request("SubmitExtendData", String.format(ROLE, "102", "ra"));
		request("SubmitExtendData", String.format(ROLE, "103", "rb"));
		request("SubmitExtendData", String.format(ROLE, "106", "rc"));
		List<String> got = new ArrayList<>();
		for (Map<String, String> r : ZwService.roles().subList(n, ZwService.roles().size())) {
			got.add(r.get("path") + " " + r.get("role_id"));
		}
		assertEquals(Arrays.asList("/powua/memberole ra", "/powua/updateuserlogin rb"), got);
	}

	@Test
	public void payRequestTakesAggregatorOrderIntoZwPay() {
		login();
		// Without vip the first request must create no aggregator order; with vip the order's
		// extension becomes order_num plus -xm_zw, so E2 gives E2-xm_zw.
		Map<String, String> before = AggregatorService.lastOrder();
		request("PayRequest", String.format(PAY, "E1", ""));
		assertEquals(before, AggregatorService.lastOrder());
		request("PayRequest", String.format(PAY, "E2", ",\"vip\":\"1\""));
		Map<String, String> order = AggregatorService.lastOrder();
		assertEquals("E2-xm_zw", order.get("extension"));
		assertEquals("ZwWebPayActivity", phone.title());
		// The ZwService order links back through cp_order_id and keeps pay_money 600 from the
		// request.
		assertEquals(order.get("orderId"), ZwService.order(ZwService.lastOrder()).get("cp_order_id"));
		assertEquals("600", ZwService.order(ZwService.lastOrder()).get("pay_money"));
		// Leaving the pay page must query the pay status exactly once and return to the engine.
		int asked = ZwService.hits("/powua/returnpaystatus");
		phone.back();
		assertEquals(asked + 1, ZwService.hits("/powua/returnpaystatus"));
		assertEquals("EngineActivity", phone.title());
	}

	@Test
	public void sdkExitShowsTheChannelsExitDialog() {
		start();
		request("SDKExit", "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出确认框", shadowOf(dialog).getTitle());
		phone.tap("继续游戏");
		// Tapping 继续游戏 closes the dialog without finishing the engine activity.
		assertFalse(dialog.isShowing());
		assertFalse(engine.isFinishing());
	}

	@Test
	public void loginOutLogsOutOfZwAndTellsTheEngine() {
		login();
		request("LoginOut", "");
		// Logout must reach the engine as exactly SDKPlatform, LoginOut, {} and clear the ZW user;
		// after that, a pay opens no pay page and a login shows the login dialog again.
		assertArrayEquals(new String[] { "SDKPlatform", "LoginOut", "{}" }, last());
		assertNull(ZwBaseInfo.mUserBean);
		assertFalse(ZongSiSDK.getInstance().isLogined());
		request("PayRequest", String.format(PAY, "E3", ",\"vip\":\"1\""));
		assertEquals("EngineActivity", phone.title());
		request("LoginRequest", "");
		assertEquals("ZWLoginDialog", phone.title());
	}

	@Test
	public void unsupportedNotifiesDoNothingAndCallIntFuncAnswersItsNames() {
		start();
		int calls = EngineCallback.calls.size();
		for (String id : new String[] { "VPlusNotify", "VPlusBbsNotify", "OppoBbsNotify" }) {
			request(id, "");
		}
		// The three notify ids must add no engine callback, screen or toast; the three CallIntFunc
		// names must together answer 3, and any other name must answer 0.
		assertEquals(calls, EngineCallback.calls.size());
		assertEquals("EngineActivity", phone.title());
		assertTrue(phone.newToasts().isEmpty());
		PlatformBase p = engine.getPlatform();
		assertEquals(3, p.CallIntFunc("TencentBBS", "") + p.CallIntFunc("TencentVPlus", "") + p.CallIntFunc("OppoBbs", ""));
		assertEquals(0, p.CallIntFunc("Other", ""));
	}

	@Test
	public void engineLifecycleReachesTheZwSdk() {
		List<String> seen = new ArrayList<>();
		ZwSDK.getInstance().setActivityCallback((IActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IActivityCallback.class }, (p, m, a) -> seen.add(m.getName()) ? null : null));
		phone = new Phone();
		ActivityController<EngineActivity> c = Robolectric.buildActivity(EngineActivity.class).setup();
		phone.settle();
		// Clears what creation produced so that only the pause-to-resume transitions are checked;
		// distinct keeps the first occurrence of each name if a callback arrives twice.
		seen.clear();
		c.pause().stop().restart().resume();
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume"),
				seen.stream().distinct().collect(Collectors.toList()));
	}

	@Test
	public void parseXmlReadsLocalTestPlatformAndFailsOnMissingAsset() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		List<String> got = new ArrayList<>();
		httpListener l = new httpListener() {
			public void success(String plat) { got.add("ok " + plat); }
			public void fail(String msg) { got.add("fail " + msg); }
		};
		// The app's own assets give the platform xm_zw; readToString answers an empty string for a
		// missing asset, and a context whose assets lack the config reports the fail message.
		ParseXml.getPlat(app, l);
		assertEquals("", ParseXml.readToString(app, "phone/none.cfg"));
		ParseXml.getPlat(new ContextWrapper(app) {
			public AssetManager getAssets() { return Resources.getSystem().getAssets(); }
		}, l);
		assertEquals(Arrays.asList("ok xm_zw", "fail phone/config.cfg内容为空"), got);
	}
}
