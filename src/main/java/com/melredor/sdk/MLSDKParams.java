/*
 * Wraps Properties with lenient typed reads: a missing key reads as "", values are trimmed, and
 * bad numbers fall back to 0.
 */
package com.melredor.sdk;

import java.util.Properties;

/** The aggregator settings (asset melredor_config.properties). */
public class MLSDKParams {

	private final Properties props;

	public MLSDKParams(Properties props) {
		this.props = props;
	}

	public String getString(String key) {
		return props.getProperty(key, "").trim();
	}

	public int getInt(String key) {
		try {
			// " 12 " gives 12 and "12a" gives 0.
			return Integer.parseInt(getString(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}
}
