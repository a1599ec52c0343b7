/*
 * Checks that getManlingSign gives the lowercase hex MD5 of the UTF-8 bytes, with Chinese text
 * making the encoding matter.
 */
package com.manling.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MLFuncTest {

	@Test
	public void givesLowerCaseHexMd5OfUtf8() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MLFunc.getManlingSign(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MLFunc.getManlingSign("abc"));
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MLFunc.getManlingSign("中文"));
	}
}
