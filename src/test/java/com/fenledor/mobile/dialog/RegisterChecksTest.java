/*
 * Checks the register, phone-register and forgot-password dialogs of the demo activity one rule at
 * a time. Each dialog is opened by tapping named views, some fields are filled in, a button is
 * tapped, and the last toast from that tap is compared. Field text stays in place between the
 * steps of a test, so each step only retypes what changes and relies on the fields typed before
 * it.
 */
package com.fenledor.mobile.dialog;

import static org.junit.Assert.assertEquals;

import com.fenledor.mobile.demo.FenleDorMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Phone;

/** The empty and length checks of the register, phone register and forgot-password dialogs, as toasts. */
@RunWith(RobolectricTestRunner.class)
public class RegisterChecksTest {

	/**
	 * Set by open, which must run before expect in each test.
	 */
	private Phone phone;

	private void open(String... names) {
		phone = new Phone();
		phone.launch(FenleDorMainActivity.class);
		for (String name : names) {
			phone.tap(name);
		}
	}

	/** Types the fields (name, text, ...), taps the button and checks the last toast. */
	private void expect(String toast, String button, String... pairs) {
		// pairs alternate field name and text, so an odd count throws when pairs[i + 1] is read.
		for (int i = 0; i < pairs.length; i += 2) {
			phone.type(pairs[i], pairs[i + 1]);
		}
		// The result is thrown away so that the next call returns only what the tap shows.
		phone.newToasts();
		phone.tap(button);
		List<String> toasts = phone.newToasts();
		// A tap that shows no toast is compared as null, and only the newest toast counts.
		assertEquals(toast, toasts.isEmpty() ? null : toasts.get(toasts.size() - 1));
	}

	@Test
	public void accountRegisterTakesSixToTwentyCharacters() {
		// In this dialog iv_register is also the submit button, so it is tapped again in the steps
		// below.
		open("btn_login", "iv_register", "iv_zw_register");
		String name = "et_register_name", password = "et_register_password";
		expect("账号或密码不能为空", "iv_register", name, "", password, "pw1234");
		// The password is still pw1234 from the step before, so only the 5-character name can
		// fail.
		expect("账号长度不能小于6位或者大于20位", "iv_register", name, "acct5");
		expect("账号长度不能小于6位或者大于20位", "iv_register", name, "acct_twenty_one_chars");
		// The 20-character name is now accepted, and the 5-character password fails.
		expect("密码长度不能小于6位或者大于20位", "iv_register", name, "acct_twenty_chars_20", password, "pw123");
		// The name keeps its 20 characters, and the password has 21.
		expect("密码长度不能小于6位或者大于20位", "iv_register", password, "pw_is_twenty_one_chrs");
		expect("注册成功", "iv_register", password, "pw1234");
	}

	@Test
	public void phoneRegisterNeedsElevenDigitsCodeAndPassword() {
		open("btn_login", "iv_register");
		// Asking for a code is refused in the same way as submitting while the number is empty.
		expect("手机号码不能为空", "btn_getsecurity");
		expect("手机号码不能为空", "iv_phone_register");
		// Ten digits here, twelve in the next step, and eleven after that, which passes.
		expect("手机号码不能小于11位", "iv_phone_register", "et_phone_name", "1370000111");
		expect("手机号码不能大于11位", "iv_phone_register", "et_phone_name", "137000011112");
		expect("验证码不能为空", "iv_phone_register", "et_phone_name", "13700001111");
		expect("密码不能为空", "iv_phone_register", "et_phone_code", "123456");
		// Every field is now filled in, so the code itself is checked and refused.
		expect("验证码错误", "iv_phone_register", "et_phone_password", "pw1111");
	}

	@Test
	public void forgotPasswordNeedsAllFieldsElevenDigitsAndKnownPhone() {
		open("btn_login", "iv_forget_password");
		expect("手机号码不能为空", "btn_forget_getsecurity");
		// The number is left empty while the code and password are set, which gives the combined
		// empty message.
		expect("手机号码或验证码或密码不能为空", "iv_forget", "et_forget_code", "123456", "et_forget_password", "pw2222");
		expect("手机号码不能小于11位", "iv_forget", "et_forget_number", "1370000222");
		expect("手机号码不能大于11位", "iv_forget", "et_forget_number", "137000022222");
		// With eleven digits the length checks pass, and asking for a code reports the number as
		// unregistered.
		expect("该手机号未注册", "btn_forget_getsecurity", "et_forget_number", "13700002222");
	}
}
