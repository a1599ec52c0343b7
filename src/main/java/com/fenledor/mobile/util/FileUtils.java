/*
 * Stores and loads one text file, zongwandata.txt, in the app's private files directory. writeFile
 * replaces the whole file with the given string. readFile joins the file's lines into one string
 * without their line breaks. It returns null when the file is absent or reading fails. Both
 * methods print errors and do not pass them on.
 */
package com.fenledor.mobile.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class FileUtils {
	private static final String FILENAME = "/zongwandata.txt";

	public static void writeFile(Context context, String data) {
		try {
			File filesDir = context.getFilesDir();
			String path = filesDir.getCanonicalPath() + FILENAME;
			try (FileOutputStream fileW = new FileOutputStream(path)) {
				// Encodes with the platform default charset, which is the same one readFile's
				// reader uses to decode.
				fileW.write(data.getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String readFile(Context context) {
		StringBuffer strsBuffer = new StringBuffer();
		try {
			String path = context.getFilesDir()
					.getCanonicalPath() + FILENAME;
			File file = new File(path);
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the file does not exist or an exception was caught.
		return null;
	}
}
