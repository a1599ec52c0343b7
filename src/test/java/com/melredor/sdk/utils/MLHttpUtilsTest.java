package com.melredor.sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class MLHttpUtilsTest {

	@Test
	public void signSortsKeysSkipsEmptyValuesAndEndsWithTheKey() {
		Map<String, String> params = new HashMap<>();
		params.put("b", "2");
		params.put("a", "1");
		params.put("e", "");
		params.put("n", null);
		Map<String, String> headers = new HashMap<>();
		headers.put("X-App-Z", " 9 ");
		headers.put("X-App-E", "");
		String sign = MLHttpUtils.Sign(params, headers, "K");
		assertEquals("81651b3dd3a60df5bfec2e9dfe250b39", sign); // MD5 of "a=1&b=2&x-app-z=9&K"
		assertEquals(sign, MLHttpUtils_new.Sign(params, headers, "K"));
	}
}
