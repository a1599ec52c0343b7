/*
 * Saves four logins through LoginUtil and reads them back, newest first, with each user once.
 */
package com.fenledor.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fenledor.mobile.domain.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {

	@Test
	public void savedAccountsComeNewestFirstOnceEach() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		// A fresh app has no saved list and gives null, not an empty list.
		assertNull(LoginUtil.getLoginInfo(context));
		for (String save : new String[] {"ann:1", "bob:2", "cid:3", "bob:4"}) {
			List<LoginInfo> saved = LoginUtil.getLoginInfo(context);
			// The list just read is passed back in, so saving bob again replaces bob:2.
			LoginUtil.saveLoginInfo(context, save.split(":")[0], save.split(":")[1],
					saved == null ? new ArrayList<LoginInfo>() : saved);
			// Keeps each save apart in time from the next one.
			Thread.sleep(5);
		}
		StringBuilder seen = new StringBuilder();
		for (LoginInfo info : LoginUtil.getLoginInfo(context)) {
			seen.append(info.getU()).append(':').append(info.getP()).append(' ');
		}
		// Saved as ann, bob, cid, bob, so bob:4 leads, then cid and ann; bob:2 is gone.
		assertEquals("bob:4 cid:3 ann:1 ", seen.toString());
	}
}
