/*
 * Immutable verification result; after a failed check MLSDK builds it with suc false and a null
 * userID and token, so read those only when isSuc is true.
 */
package com.melredor.sdk.verify;

/** Result of the aggregator's login verification. */
public class MelreDorToken {

	private final boolean suc;
	private final String userID;
	private final String token;

	public MelreDorToken(boolean suc, String userID, String token) {
		this.suc = suc;
		this.userID = userID;
		this.token = token;
	}

	public boolean isSuc() {
		return suc;
	}

	public String getUserID() {
		return userID;
	}

	public String getToken() {
		return token;
	}
}
