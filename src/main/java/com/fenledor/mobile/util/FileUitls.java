package com.fenledor.mobile.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class FileUitls {
	private static final String FILENAME = "/zongwandata.txt";

	public static void writeSDcard(String data) {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File sd = Environment.getExternalStorageDirectory();
				String path = sd.getCanonicalPath() + FILENAME;
				FileOutputStream fileW = new FileOutputStream(path);
				fileW.write(data.getBytes());
				fileW.close();
			} else {
				Log.e("TAG", "SD卡不存在！！");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String readSDcard() {
		StringBuffer strsBuffer = new StringBuffer();
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory()
						.getCanonicalPath() + FILENAME;
				File file = new File(path);
				if (!file.exists()) {
					file.exists();
				}
				if (file.exists()) {
					FileInputStream fileR = new FileInputStream(file);
					BufferedReader reads = new BufferedReader(
							new InputStreamReader(fileR));
					String st = null;
					while ((st = reads.readLine()) != null)
						strsBuffer.append(st);
					fileR.close();
					reads.close();

					return strsBuffer.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
