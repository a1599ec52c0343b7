/*
 * Runs the demo's account screens through Phone and ZwService: login, auto login, quick, phone and
 * account registration, password reset and change, binding, the saved-account list and the
 * agreement. Helpers wrap view taps and text entry, drain toasts and logs so each check sees only
 * what the last action produced, and take passwords and texted codes from ZwService records. A
 * login counts only when the demo's listener logged both the user name and the server's uid.
 */
package com.fenledor.mobile.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.fenledor.mobile.util.LoginUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Phone;
import standin.ZwService;

/** Jobs 1-12 of the demo app (account screens), run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class FenleDorMainActivityTest {

	private Phone phone;

	private void start() {
		phone = new Phone();
		phone.launch(FenleDorMainActivity.class);
	}

	private void tap(String... names) {
		for (String name : names) {
			phone.tap(name);
		}
	}

	/** Types into fields given as name, text, name, text... */
	private void type(String... pairs) {
		// An odd count makes pairs[i + 1] throw ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < pairs.length; i += 2) {
			phone.type(pairs[i], pairs[i + 1]);
		}
	}

	/** Taps the view and returns the last toast it brought. */
	private String toast(String name) {
		// Discards older toasts first; returns null when the tap brought none.
		phone.newToasts();
		phone.tap(name);
		List<String> toasts = phone.newToasts();
		return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
	}

	/** True when the demo's listener got onLoginResult(4, token) for this user since the last look. */
	private boolean loggedIn(String name) {
		// Drains the new logs, so a second call without another login answers false.
		List<String> logs = phone.newLogs();
		return logs.contains("zwsdk: 用戶名:" + name)
				&& logs.contains("zwsdk: UID:" + ZwService.account(name).get("uid"));
	}

	/** Quick register from the login screen, then into the game; gives the new account. */
	private String quick() {
		tap("iv_quick_login");
		// The 确定 confirmation appears only sometimes, so it is tapped only when present.
		if (phone.find("确定") != null) {
			tap("确定");
		}
		String name = phone.text("tv_quick_name");
		tap("iv_quick_enter");
		return name;
	}

	/** Account register from the demo screen. */
	private void register(String name, String password) {
		tap("btn_login", "iv_register", "iv_zw_register");
		type("et_register_name", name, "et_register_password", password);
		tap("iv_register");
	}

	/** The accounts file where other apps could read it. */
	private static File sharedAccountsFile() {
		// Both login tests require this file to be absent, so saving accounts must not write it.
		return new File(Environment.getExternalStorageDirectory(), "zongwandata.txt");
	}

	@Test
	public void startReportsInitAndActivatesOnce() {
		phone = new Phone();
		ZwService.stop(); // activation fails: init reports that failure alone
		try {
			phone.launch(FenleDorMainActivity.class);
		} finally {
			ZwService.start(10005);
		}
		List<String> logs = phone.newLogs();
		assertTrue(logs.contains("zwsdk: fenledor sdk init failed"));
		assertFalse(logs.contains("zwsdk: fenledor sdk init success"));
		// Counts activations after the failed run, so the fresh Phone must add exactly one;
		// launching again on that Phone reports success with no further /powua/activate hit.
		int before = ZwService.hits("/powua/activate");
		start();
		assertTrue(phone.newLogs().contains("zwsdk: fenledor sdk init success"));
		assertEquals(before + 1, ZwService.hits("/powua/activate"));
		phone.launch(FenleDorMainActivity.class);
		assertTrue(phone.newLogs().contains("zwsdk: fenledor sdk init success"));
		assertEquals(before + 1, ZwService.hits("/powua/activate"));
	}

	@Test
	public void loginRefusesEmptyWrongOrUnagreedThenLogsInAndSaves() {
		start();
		tap("btn_login");
		String a = quick();
		tap("btn_logout");
		quick();
		tap("btn_logout");
		// Two quick accounts exist by now, and a is the older one.
		type("et_user_name", a, "et_login_pwd", "");
		assertEquals("账号或密码不能为空", toast("iv_login"));
		type("et_login_pwd", "wrong-pw");
		assertEquals("密码错误", toast("iv_login"));
		// The wrong password reaches the listener as onResult code 5 as well as a toast.
		assertTrue(phone.newLogs().contains("ZwSDK: onResult.code:5;msg:密码错误"));
		type("et_login_pwd", ZwService.account(a).get("password"));
		// The first tap clears the agreement box, which the test expects to be ticked here; the
		// second tap ticks it again.
		tap("cb_agreement");
		assertEquals("请勾选用户协议", toast("iv_login"));
		tap("cb_agreement");
		assertEquals("登录成功", toast("iv_login"));
		assertTrue(loggedIn(a));
		// The saved-login list must start with a after this login.
		assertEquals(a, LoginUtil.getLoginInfo(phone.activity()).get(0).getU());
		assertFalse(sharedAccountsFile().exists());
	}

	@Test
	public void nextLoginIsAutomaticAndCancelOpensLoginScreen() throws InterruptedException {
		start();
		tap("btn_login");
		String a = quick();
		// After logout, iv_login logs back in, and the two 跳过 taps dismiss the prompts that
		// follow.
		tap("btn_logout", "iv_login", "跳过", "跳过");
		phone.newLogs();
		int logins = ZwService.hits("/powua/member/type/3");
		tap("btn_login");
		assertEquals("ZWAutoLoginDialog", phone.title());
		assertEquals(a, phone.text("tv_auto_account"));
		// Leaving and returning during the delay must still produce exactly one member/type/3 hit
		// after 2.3 seconds.
		phone.away(); // back within the delay: still one login
		phone.pass(2.3);
		assertTrue(loggedIn(a));
		assertEquals(logins + 1, ZwService.hits("/powua/member/type/3"));
		tap("跳过", "跳过", "btn_login");
		Thread.sleep(2500); // the login has started when cancel is tapped: it goes on
		tap("btn_aut_cancel");
		assertTrue(loggedIn(a));
		tap("跳过", "跳过");
		assertEquals("FenleDorMainActivity", phone.title());
		// Cancelling at once instead opens the full login dialog.
		tap("btn_login", "btn_aut_cancel");
		assertEquals("ZWLoginDialog", phone.title());
	}

	@Test
	public void quickRegisterShowsNewAccountAndSavesPicture() {
		start();
		tap("btn_login");
		phone.newLogs();
		tap("iv_quick_login");
		String a = phone.text("tv_quick_name");
		// Quick register logs in right away, before iv_quick_enter is tapped, and the password
		// shown is the server's.
		assertTrue(loggedIn(a));
		assertEquals(ZwService.account(a).get("password"), phone.text("tv_quick_password"));
		// Exactly one picture is saved to the public Pictures directory.
		assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
	}

	@Test
	public void phoneRegisterCountsDownAndRegistersWithTextedCode() {
		start();
		tap("btn_login", "iv_register");
		type("et_phone_name", "13700000501");
		tap("btn_getsecurity");
		String count = phone.text("btn_getsecurity");
		// The button must read as seconds, like 60s, and be disabled; 1.1 seconds later its text
		// must differ.
		assertTrue(count.matches("\\d+s") && !phone.find("btn_getsecurity").isEnabled());
		phone.pass(1.1);
		assertNotEquals(count, phone.text("btn_getsecurity"));
		type("et_phone_code", ZwService.lastCode("13700000501"), "et_phone_password", "pw0501");
		tap("iv_phone_register");
		assertTrue(loggedIn("13700000501"));
		// Registering with a phone lands on ZWBindCardDialog, not on the bind-phone prompt.
		assertEquals("ZWBindCardDialog", phone.title());
	}

	@Test
	public void accountRegisterLogsIn() {
		start();
		register("acct_reg06", "pw0606");
		assertTrue(loggedIn("acct_reg06"));
		// Account register lands on ZWBindPhoneDialog first.
		assertEquals("ZWBindPhoneDialog", phone.title());
	}

	@Test
	public void forgotPasswordResetsItByTextedCode() {
		start();
		tap("btn_login", "iv_register");
		type("et_phone_name", "13700000701");
		tap("btn_getsecurity");
		type("et_phone_code", ZwService.lastCode("13700000701"), "et_phone_password", "old0707");
		// Registers the number with old0707, skips the prompt, logs out and opens the reset form.
		tap("iv_phone_register", "跳过", "btn_logout", "iv_forget_password");
		type("et_forget_number", "13700000701");
		tap("btn_forget_getsecurity");
		type("et_forget_code", ZwService.lastCode("13700000701"), "et_forget_password", "new0707");
		// A second texted code resets the password, and new0707 then logs in.
		assertEquals("密码已重置", toast("iv_forget"));
		tap("btn_login");
		type("et_user_name", "13700000701", "et_login_pwd", "new0707");
		tap("iv_login");
		assertTrue(loggedIn("13700000701"));
	}

	@Test
	public void changePasswordChecksOldOneAndNewOneLogsIn() {
		start();
		register("acct_mod08", "old0808");
		tap("跳过", "跳过", "btn_logout", "iv_forget_password", "iv_modify");
		type("zw_modify_name", "acct_mod08", "zw_modify_password", "bad0808",
				"zw_modify_npassword", "new0808", "zw_modify_cpassword", "new0808");
		assertEquals("原密码错误", toast("zw_modify"));
		// Only the old-password field changes; the name and both new passwords keep their typed
		// values.
		type("zw_modify_password", "old0808");
		assertEquals("修改成功", toast("zw_modify"));
		type("et_user_name", "acct_mod08", "et_login_pwd", "new0808");
		tap("iv_login");
		assertTrue(loggedIn("acct_mod08"));
	}

	@Test
	public void bindPhoneAndRealNameAreKeptAndNotAskedAgain() {
		start();
		register("acct_bind09", "pw0909");
		type("et_bindphone_name", "13700000901");
		tap("btn_bindphone_getsecurity");
		type("et_bindphone_password", ZwService.lastCode("13700000901"));
		tap("iv_bindphone");
		assertEquals("ZWBindCardDialog", phone.title());
		type("et_card_name", "张三", "et_card_number", "110101199001010909");
		tap("iv_bind_card");
		// The server keeps both the bound phone and the ID number.
		Map<String, String> account = ZwService.account("acct_bind09");
		assertEquals("13700000901", account.get("phone"));
		assertEquals("110101199001010909", account.get("idcard"));
		tap("btn_logout", "iv_login");
		// Logging in again lands on the demo screen, with neither prompt shown.
		assertTrue(loggedIn("acct_bind09"));
		assertEquals("FenleDorMainActivity", phone.title());
	}

	@Test
	public void historyListsPicksAndDeletesSavedAccounts() {
		start();
		tap("btn_login");
		String a = quick();
		tap("btn_logout");
		String b = quick();
		tap("btn_logout", "iv_swith");
		// b, the newest account, is listed; tapping a fills both login fields with its saved name
		// and password.
		assertNotNull(phone.find(b));
		tap(a);
		assertEquals(a, phone.text("et_user_name"));
		assertEquals(ZwService.account(a).get("password"), phone.text("et_login_pwd"));
		tap("iv_swith", "删除");
		// 删除 removes b and keeps a, leaving one saved login and no shared file.
		assertNull(phone.find(b));
		assertNotNull(phone.find(a));
		assertEquals(1, LoginUtil.getLoginInfo(phone.activity()).size());
		assertFalse(sharedAccountsFile().exists());
	}

	@Test
	public void agreementOpensAndItsLeftButtonCloses() {
		start();
		tap("btn_login", "tv_agreement");
		assertEquals("ZWAgreementDialog", phone.title());
		// The title bar's left button returns to the login dialog.
		tap("zw_title_bar_button_left");
		assertEquals("ZWLoginDialog", phone.title());
	}
}
