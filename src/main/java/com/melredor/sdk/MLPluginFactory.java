package com.melredor.sdk;

import android.app.Activity;
import android.util.Log;

/** Creates the plug-in that the setting "PLUGIN_" + type names, through its (Activity) constructor. */
public class MLPluginFactory {

	private static MLPluginFactory instance;

	public static MLPluginFactory getInstance() {
		if (instance == null) {
			instance = new MLPluginFactory();
		}
		return instance;
	}

	/** null when the settings name no class for the type or it cannot be created. */
	public Object initPlugin(int type) {
		// getString never returns null because an absent key reads as "", so the length check
		// covers it.
		String name = MLSDK.getInstance().getSDKParams().getString("PLUGIN_" + type);
		if (name.length() == 0) {
			Log.w("MLSDK", "no plugin of type " + type);
			return null;
		}
		try {
			// Needs a public (Activity) constructor; gets the SDK activity, which is null before
			// MLSDK.init. A missing class or constructor, or a throw inside it, gives null.
			return Class.forName(name).getConstructor(Activity.class).newInstance(MLSDK.getInstance().getContext());
		} catch (Exception e) {
			Log.e("MLSDK", "plugin " + name + " not created", e);
			return null;
		}
	}
}
