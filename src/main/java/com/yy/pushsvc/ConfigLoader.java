/*
 * Reads a text config from external storage at YYPushService/config/config.txt and returns its
 * contents decoded as UTF-8. readConfig first probes the file with isFileExist and only then calls
 * readSDFile, which rethrows any failure unchecked through sneakyThrow; readConfig catches that. A
 * missing, empty or unreadable file therefore yields an empty string rather than an exception.
 */
package com.yy.pushsvc;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

import org.apache.http.util.EncodingUtils;

public class ConfigLoader {

	private static final String CONFIG_FILE_NAME = "config.txt";
	private static final String CONFIG_FILE_DIR = File.separator
			+ CommonHelper.getPushIdentification() + "/config/";

	public static String readConfig() {
		String strPath = Environment.getExternalStorageDirectory().getPath();
		String strFilePath = strPath + CONFIG_FILE_DIR + CONFIG_FILE_NAME;
		String cfg = "";
		if (isFileExist(strFilePath)) {
			try {
				cfg = readSDFile(strFilePath);
			} catch (final Throwable e) {
				Log.e("PushSDK", "loadConfig.readSDFile exception, " + e);
			}
		} else {
			Log.i("PushSDK", "loadConfig.readSDFile file not exist");
		}

		return cfg;
	}

	/**
	 * Returns false for a null or empty path, for a file of length 0, and for any exception while
	 * probing, so an empty config file counts as absent.
	 */
	public static Boolean isFileExist(String strFile) {
		if (strFile == null || strFile.equals("")) {
			return false;
		}

		try {
			File f = new File(strFile);
			if (f.exists()) {
				if (f.length() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	public static String readSDFile(String fileName) {

		File file = new File(fileName);

		FileInputStream fis;
		try {
			fis = new FileInputStream(file);

			int length = fis.available();

			byte[] buffer = new byte[length];
			fis.read(buffer);

			String res = EncodingUtils.getString(buffer, "UTF-8");

			fis.close();
			return res;
		} catch (Throwable e) {
			// sneakyThrow never returns; the leading throw only lets the compiler accept that this
			// branch ends the method.
			throw sneakyThrow(e);
		}

	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
