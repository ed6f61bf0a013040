package com.zalmebex.job.utils;

import android.content.Context;

/**
 * Reads and writes single values in a named SharedPreferences file.
 */
public class SharedPreUtil {

	public static void saveString(Context context, String file, int mode, String key, String value) {
		context.getSharedPreferences(file, mode).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String file, int mode, String key, String def) {
		return context.getSharedPreferences(file, mode).getString(key, def);
	}

	public static void saveBoolean(Context context, String file, int mode, String key, boolean value) {
		context.getSharedPreferences(file, mode).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String file, int mode, String key, boolean def) {
		return context.getSharedPreferences(file, mode).getBoolean(key, def);
	}
}
