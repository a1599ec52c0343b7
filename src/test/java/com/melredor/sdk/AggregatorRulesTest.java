/*
 * Drives EngineActivity, whose plugin starts the SDK, and swaps the SDK listener for a proxy that
 * records each onResult as "code message". settings replaces the SDK's params with the asset's
 * properties plus overrides, and settings() with no arguments restores them. init runs InitTask on
 * the test thread, so its result has been delivered before the assertion that follows.
 */
package com.melredor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.MLHttpUtils_new;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import Common.EngineActivity;
import standin.Phone;
import standin.ZwService;

@RunWith(RobolectricTestRunner.class)
public class AggregatorRulesTest {
	/**
	 * Filled in by the proxy listener and compared whole at the end of each test.
	 */
	private final List<String> results = new ArrayList<>();
	private Phone phone;

	/** Starts the engine, then listens to the aggregator's results in its place. */
	private void start() {
		phone = new Phone();
		phone.launch(EngineActivity.class);
		phone.settle();
		// Records only onResult calls; the ternary gives null on both branches, so the && is there
		// only to run the add.
		MLSDK.getInstance().setSDKListener((MelreDorListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { MelreDorListener.class },
				(p, m, a) -> m.getName().equals("onResult") && results.add(a[0] + " " + a[1]) ? null : null));
	}

	/** The settings file's values, these ones changed. */
	private static void settings(String... kv) throws Exception {
		Properties p = new Properties();
		// Reloads the asset on each call, so earlier overrides never carry over.
		p.load(RuntimeEnvironment.getApplication().getAssets().open("melredor_config.properties"));
		for (int i = 0; i < kv.length; i += 2) {
			p.setProperty(kv[i], kv[i + 1]);
		}
		// Writes a new MLSDKParams into the private params field by reflection.
		ReflectionHelpers.setField(MLSDK.getInstance(), "params", new MLSDKParams(p));
	}

	private static void init() {
		InitTask task = new InitTask(MLSDK.getInstance());
		// doInBackground and onPostExecute are called directly, with no executor, one after the
		// other.
		task.onPostExecute(task.doInBackground());
	}

	@Test
	public void initWithWrongAppKeyIsRefusedAsCode2() throws Exception {
		start();
		try {
			// A key the server does not share makes its X-App-Sign check fail, and the listener
			// gets code 2 with "init fail: sign error".
			settings("APP_KEY", "0123456789abcdef");
			init();
		} finally {
			settings();
		}
		assertEquals(Arrays.asList("2 init fail: sign error"), results);
	}

	@Test
	public void channelsLastTwoDigitsDecideTheAdvertisingIdHeader() throws Exception {
		start();
		try {
			// Channel 1033 ends in 33, so both header builders add X-App-AdvId.
			settings("CHANNEL", "1033");
			assertTrue(MLHttpUtils.getHeaderParams().containsKey("X-App-AdvId"));
			assertTrue(MLHttpUtils_new.getHeaderParams().containsKey("X-App-AdvId"));
			// This init adds nothing to results; the only entry at the end comes from the init
			// with channel 7.
			init();
			settings("CHANNEL", "3301");
			assertFalse(MLHttpUtils.getHeaderParams().containsKey("X-App-AdvId"));
			// For 3301, the older builder leaves the header out, but MLHttpUtils_new adds it when
			// OVERSEAS is true.
			settings("CHANNEL", "3301", "OVERSEAS", "true");
			assertTrue(MLHttpUtils_new.getHeaderParams().containsKey("X-App-AdvId"));
			settings("CHANNEL", "7");
			init();
			// A one-character channel has no last two digits, and building the headers throws
			// StringIndexOutOfBoundsException.
			try {
				MLHttpUtils.getHeaderParams();
				fail();
			} catch (StringIndexOutOfBoundsException e) {
			}
		} finally {
			settings();
		}
		assertEquals(Arrays.asList("2 init fail: null"), results);
	}

	@Test
	public void zongSiPayNeedsLoginBeforeNetworkAndLoginNeedsNetwork() {
		start();
		// No active network from this point on.
		shadowOf((ConnectivityManager) phone.activity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Pay is refused as not logged in (code 2) before the network is checked; login is then
		// refused for the network (code 0) and opens no screen.
		ZongSiSDK.getInstance().pay(new MLPayParams());
		ZongSiSDK.getInstance().login();
		phone.settle();
		assertEquals(Arrays.asList("2 The sdk is not logined.", "0 The network now is unavailable"), results);
		assertEquals("EngineActivity", phone.title());
		assertFalse(ZongSiSDK.getInstance().isLogined());
	}

	@Test
	public void submitDataMapsEventNamesAndDropsItemChange() {
		start();
		ZongSiSDK.getInstance().login();
		phone.settle();
		phone.tap("iv_quick_login");
		phone.tap("iv_quick_enter");
		assertTrue(ZongSiSDK.getInstance().isLogined());
		// Counts the roles already recorded so that only those from this loop are compared.
		int n = ZwService.roles().size();
		for (String event : new String[] { "createRole", "enterGame", "upgrade", "ItemChange", "chat" }) {
			MLUserExtraData data = new MLUserExtraData();
			// roleId carries the event name so that each recorded row can be matched to its event.
			data.setMapUserExtraData(new HashMap<>(Map.of("eventName", event, "roleId", event, "roleName", "Kes",
					"roleLevel", "2", "serverId", "9", "serverName", "S9")));
			ZongSiSDK.getInstance().submitData(data);
			phone.settle();
		}
		List<String> got = new ArrayList<>();
		for (Map<String, String> r : ZwService.roles().subList(n, ZwService.roles().size())) {
			// Drops the first seven characters of the path and pairs the rest with role_id.
			got.add(r.get("path").substring(7) + " " + r.get("role_id"));
		}
		// enterGame goes to updateuserlogin, createRole, upgrade and chat go to memberole, and
		// ItemChange sends nothing.
		assertEquals(Arrays.asList("memberole createRole", "updateuserlogin enterGame", "memberole upgrade", "memberole chat"), got);
		List<String> types = new ArrayList<>();
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
			// && binds tighter than ||, so zwsdk entries count only when the message is all
			// digits.
			if (l.tag.equals("TYPE_ENTER_GAME") || l.tag.equals("zwsdk") && l.msg.matches("\\d+")) {
				types.add(l.msg);
			}
		}
		assertEquals(Arrays.asList("2", "3", "4", "0"), types);
	}
}
