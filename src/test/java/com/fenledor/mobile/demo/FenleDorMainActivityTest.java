package com.fenledor.mobile.demo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class FenleDorMainActivityTest {

	@Test
	public void startReportsInitSuccessToTheDemoListener() {
		new Phone().launch(FenleDorMainActivity.class);
		boolean inited = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zwsdk")) {
			inited |= item.msg.equals("fenledor sdk init success");
		}
		assertTrue(inited);
	}
}
