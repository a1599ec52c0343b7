/*
 * Computes the MD5 digest of a string as hex text.
 */
package com.manling.account;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MLFunc {

	/** Lower-case hex MD5 of the UTF-8 bytes of s. */
	public static String getManlingSign(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				// Masking with 0xff and formatting with %02x gives two digits for each byte, so
				// byte -1 prints as "ff" and byte 5 as "05".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
