/*
 * Encrypts a parameter map for sending. The map is turned into JSON, encrypted in chunks with a
 * bundled RSA public key, and the result is Base64-encoded into one string.
 */
package com.fenledor.mobile.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * 支付网关参数的RSA加密
 */
public class RSAUtil {

	/** 支付网关公钥（X.509，Base64） */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4tXAy8dd7aUww1Dj2/JBBABe3PLaLC75dujmRmRMWWEefkZqCgT0+qugCaM62TJmX+kDFiDirrUylZlaTTbVZ0oIntJBqkdhmB3VixOjNVBPkeAUEMHEfQoa2e4z0Sp0RZIABSPmjBxAV5gtszIovr1ry1895FfIPhyIU2iDNPwIDAQAB";

	/**
	 * 参数转为JSON后用公钥分段（117字节）加密，再Base64；失败返回空字符串
	 */
	public static String RSAData(Map<String, String> params) {
		try {
			// JSONObject does not fix the order of keys, and PKCS#1 padding adds random bytes, so
			// the same map can give a different result on each call.
			byte[] data = new JSONObject(params).toString().getBytes("UTF-8");
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Each chunk is encrypted on its own and the ciphertexts are joined in order, so a
			// 300-byte JSON is split into 117, 117 and 66 bytes.
			for (int i = 0; i < data.length; i += 117) {
				out.write(cipher.doFinal(data, i, Math.min(117, data.length - i)));
			}
			// NO_WRAP keeps the Base64 output free of line breaks.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
