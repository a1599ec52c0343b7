/*
 * Holds one shared instance, created on the first getInstance call and reused afterwards.
 */
package com.fenledor.mobile.plugin;

public class ZwDownload {

	private static ZwDownload instance;

	public static ZwDownload getInstance() {
		if (instance == null) {
			instance = new ZwDownload();
		}
		return instance;
	}
}
