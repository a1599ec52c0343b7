/*
 * Looks up resource ids by name within the Context's own package.
 */
package com.fenledor.mobile.util;

import android.content.Context;

/**
 * 按名称获取应用包内的资源id
 */
public class ResourceUtil {

	public static int getId(Context ctx, String name) {
		return getResId(ctx, "id", name);
	}

	public static int getLayoutId(Context ctx, String name) {
		return getResId(ctx, "layout", name);
	}

	public static int getDrawableId(Context ctx, String name) {
		return getResId(ctx, "drawable", name);
	}

	static int getResId(Context ctx, String type, String name) {
		// getIdentifier returns 0 when no resource matches, so callers get 0 here and not an
		// exception.
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}
