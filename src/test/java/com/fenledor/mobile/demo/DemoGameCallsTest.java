/*
 * Each test gets its own Phone, since JUnit makes a new instance per test, and reads results from
 * ZwService records, the screen title and the demo's new log lines. Two tests hook a proxy into
 * ZwSDK's activity callback to see which callback methods run.
 */
package com.fenledor.mobile.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.fenledor.mobile.UserExtraData;
import com.fenledor.mobile.ZwSDK;
import com.fenledor.mobile.base.IActivityCallback;
import com.fenledor.mobile.platform.ZwPlatfrom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Phone;
import standin.ZwService;

/** The demo's role, pay, logout and exit buttons as a player uses them after a login. */
@RunWith(RobolectricTestRunner.class)
public class DemoGameCallsTest {

	private final Phone phone = new Phone();

	/** Starts the demo and logs in with a new quick account; returns its name. */
	private String loggedIn() {
		phone.launch(FenleDorMainActivity.class);
		phone.tap("btn_login");
		phone.tap("iv_quick_login");
		String name = phone.text("tv_quick_name");
		phone.tap("iv_quick_enter");
		// Drains the login's log lines so that later checks see only what the tested button
		// produces.
		phone.newLogs();
		return name;
	}

	@Test
	public void roleReachesTheService() {
		String name = loggedIn();
		phone.tap("btn_role");
		assertEquals("/powua/memberole 测试角色 " + name, lastRole());
		UserExtraData enter = new UserExtraData();
		enter.setDataType(3);
		enter.setRoleName("进入游戏");
		// Data type 3 submitted straight to the platform must reach updateuserlogin, while the
		// role button reaches memberole.
		ZwPlatfrom.getInstance().submitExtraData(enter);
		phone.settle();
		assertEquals("/powua/updateuserlogin 进入游戏 " + name, lastRole());
	}

	private static String lastRole() {
		List<Map<String, String>> roles = ZwService.roles();
		Map<String, String> role = roles.get(roles.size() - 1);
		// Formats the newest role record as path, role name and user name.
		return role.get("path") + " " + role.get("role_name") + " " + role.get("user_name");
	}

	@Test
	public void payOpensThePageAndBackReportsTheStatus() {
		loggedIn();
		phone.tap("btn_pay");
		assertEquals("ZwWebPayActivity", phone.title());
		// The pay page loads from the service on port 10005 with the new order in the query.
		assertEquals("http://127.0.0.1:10005/pay/page?order=" + ZwService.lastOrder(),
				shadowOf((WebView) phone.find("wv_pay")).getLastLoadedUrl());
		phone.back();
		assertEquals("FenleDorMainActivity", phone.title());
		assertTrue(phone.newLogs().contains("zwsdk: pay fail未支付"));
		phone.tap("btn_pay");
		// Marking the order paid on the service before leaving turns the next status report into
		// success.
		assertTrue(ZwService.markPaid(ZwService.lastOrder()));
		phone.back();
		assertTrue(phone.newLogs().contains("zwsdk: pay success支付成功"));
		phone.tap("btn_pay");
		ZwService.stop(); // the connection drops while the pay page is open
		try {
			phone.back();
		} finally {
			// Restarted in finally so the service is back on port 10005 for later tests even if
			// back throws; the dropped connection reports unknown with a null message.
			ZwService.start(10005);
		}
		assertTrue(phone.newLogs().contains("zwsdk: pay unknownnull"));
	}

	@Test
	public void logoutShowsTheLoginDialogAgain() {
		loggedIn();
		phone.tap("btn_logout");
		assertTrue(phone.newLogs().contains("zwsdk: logout success"));
		assertEquals("ZWLoginDialog", phone.title());
	}

	@Test
	public void backKeyAsksBeforeExit() {
		phone.launch(FenleDorMainActivity.class);
		phone.back();
		// Back on the demo screen asks with its own dialog, and tapping 继续游戏 keeps the activity
		// open.
		assertEquals("模拟游戏退出确认框", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		phone.tap("继续游戏");
		assertEquals("FenleDorMainActivity", phone.title());
		KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		assertFalse(phone.activity().dispatchKeyEvent(volumeUp)); // other keys keep their default handling
	}

	@Test
	public void permissionResultReachesTheSdk() {
		List<String> seen = new ArrayList<>();
		ZwSDK.getInstance().setActivityCallback((IActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IActivityCallback.class }, (p, m, a) -> seen.add(m.getName()) ? null : null));
		// The proxy records callback names; the permission result must arrive as
		// onRequestPermissionResult.
		phone.launch(FenleDorMainActivity.class).onRequestPermissionsResult(1, new String[] { "android.permission.CAMERA" }, new int[] { 0 });
		assertTrue(seen.contains("onRequestPermissionResult"));
	}
}
