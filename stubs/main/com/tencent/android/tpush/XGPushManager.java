// Stand-in for the push service's client library, not the real one.
package com.tencent.android.tpush;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Registers the device: its token is the SHA-1 of package name + ":" + Android id. */
public class XGPushManager {

	public static void registerPush(Context ctx, XGIOperateCallback callback) {
		String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null || androidId.length() == 0) {
			callback.onFail(null, -1, "no device id");
			return;
		}
		try {
			StringBuilder token = new StringBuilder();
			// Made locally here. The real XG client gets its token from its server.
			for (byte b : MessageDigest.getInstance("SHA-1").digest((ctx.getPackageName() + ":" + androidId).getBytes(StandardCharsets.UTF_8))) {
				token.append(String.format("%02x", b & 0xff));
			}
			callback.onSuccess(token.toString(), 0);
		} catch (Exception e) {
			callback.onFail(null, -1, e.getMessage());
		}
	}
}
