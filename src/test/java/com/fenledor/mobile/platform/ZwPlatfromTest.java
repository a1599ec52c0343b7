/*
 * Checks that account calls, the demo's buttons and the orientation codes reach the platform
 * layer. The plugin calls are recognised by the toasts they show. The second test sets the
 * zw_sdk_show meta-data before launch, so the activity sends its buttons to the plugins.
 */
package com.fenledor.mobile.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.demo.FenleDorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class ZwPlatfromTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own Phone.
	 */
	private final Phone phone = new Phone();

	@Test
	public void accountCallsGoToTheUserPlugin() {
		FenleDorMainActivity demo = phone.launch(FenleDorMainActivity.class);
		// Clears the toasts from launch so only the three calls below are compared.
		phone.newToasts();
		ZwPlatfrom.getInstance().switchAccount();
		ZwPlatfrom.getInstance().showAccountCenter();
		ZwPlatfrom.getInstance().queryProducts(demo);
		// The toasts show only after the queued work runs, in call order.
		phone.settle();
		assertEquals(Arrays.asList("调用[切换账号接口]接口成功", "调用[用户中心接口]接口成功", "调用[商品查询接口]接口成功"),
				phone.newToasts());
	}

	@Test
	public void sdkShowRoutesTheDemoButtonsToThePlugins() {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric's mutable package info lets the test add manifest meta-data that the
		// activity reads at launch.
		Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData;
		meta.putString("zw_sdk_show", "true");
		try {
			phone.launch(FenleDorMainActivity.class);
			phone.newToasts();
			for (String button : new String[] {"btn_login", "btn_role", "btn_logout", "btn_pay"}) {
				phone.tap(button);
			}
			// Back gives the exit-plugin toast while the activity stays in front, as the title
			// check shows.
			phone.back();
			assertEquals("FenleDorMainActivity", phone.title());
			assertEquals(Arrays.asList("调用[登录接口]接口成功", "调用[提交角色数据接口]接口成功", "调用[登出接口]接口成功",
					"调用[支付接口]接口成功，PayParams中的参数，除了extension，其他的请都赋值，最后还需要经过打包工具来打出最终的渠道包",
					"调用[退出接口]接口成功"), phone.newToasts());
		} finally {
			// Removed in finally so the flag does not reach later tests, even when an assertion
			// fails.
			meta.remove("zw_sdk_show");
		}
	}

	@Test
	public void screenOrientationCodes() {
		// Code 3 and the unknown code 7 both map to SENSOR, while 0, 1 and 2 map to portrait,
		// landscape and sensor landscape.
		int[] expected = {ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR,
				ActivityInfo.SCREEN_ORIENTATION_SENSOR};
		int[] codes = {0, 1, 2, 3, 7};
		for (int i = 0; i < codes.length; i++) {
			ZwPlatfrom.getInstance().zwSetScreenOrientation(codes[i]);
			// zwSetScreenOrientation stores its result in the static ZwBaseInfo.screenOrientation.
			assertEquals(expected[i], ZwBaseInfo.screenOrientation);
		}
	}
}
