/*
 * Checks the request signing shared by MLHttpUtils and MLHttpUtils_new, and checks that
 * MLHttpUtils_new.sendPost gives up on a server that never answers.
 */
package com.melredor.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

public class MLHttpUtilsTest {

	@Test
	public void signSortsKeysSkipsEmptyValuesAndEndsWithTheKey() {
		Map<String, String> params = new HashMap<>();
		params.put("b", "2");
		params.put("a", "1");
		params.put("e", "");
		// Null and empty values are left out of the signed string.
		params.put("n", null);
		Map<String, String> headers = new HashMap<>();
		// Header names are lower-cased and values trimmed, so this enters the signed string as
		// x-app-z=9.
		headers.put("X-App-Z", " 9 ");
		// An empty header is skipped just like an empty param.
		headers.put("X-App-E", "");
		String sign = MLHttpUtils.sign(params, headers, "K");
		assertEquals("81651b3dd3a60df5bfec2e9dfe250b39", sign); // MD5 of "a=1&b=2&x-app-z=9&K"
		// Both classes must agree on the same inputs.
		assertEquals(sign, MLHttpUtils_new.sign(params, headers, "K"));
	}

	@Test(timeout = 30000)
	public void postToAServerThatNeverAnswersGivesUpInSeconds() throws Exception {
		// Bound to loopback with a backlog of 1, the socket lets the connection be made but never
		// reads or answers, so only sendPost's own timeout can end the call.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			String answer = MLHttpUtils_new.sendPost("http://127.0.0.1:" + silent.getLocalPort() + "/v2/init", null, null);
			// The failure comes back as a string prefixed sdkerror1: rather than as an exception.
			assertTrue(answer.startsWith("sdkerror1:"));
		}
	}
}
