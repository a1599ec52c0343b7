/*
 * Draws the current window's decor view into a bitmap and writes it as a PNG file to the shared
 * Pictures directory.
 */
package com.fenledor.mobile.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏保存到相册目录
 */
public class ScreenshotUtils {

	public static void copyToCustomPictureLib(Activity activity) throws IOException {
		View view = activity.getWindow().getDecorView();
		int width = view.getWidth();
		int height = view.getHeight();
		// Before its first layout the decor view reports a size of 0, so the display size is used
		// instead and createBitmap is not given a zero size.
		if (width == 0 || height == 0) {
			width = GUtils.getScreenWidth(activity);
			height = GUtils.getScreenHeight(activity);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The result of mkdirs is ignored. If the directory cannot be made, FileOutputStream
		// throws an IOException to the caller.
		dir.mkdirs();
		// The millisecond timestamp in the name keeps repeated captures from overwriting one
		// another.
		File file = new File(dir, "zw_account_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		Log.i("ZwSDK", "screenshot saved: " + file.getAbsolutePath());
	}
}
