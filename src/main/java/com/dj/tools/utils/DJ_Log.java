/*
 * Static helpers that write debug, warning and error lines to the Android log under one fixed tag.
 */
package com.dj.tools.utils;

import android.util.Log;

public class DJ_Log {
	private static final String TAG = "DJ_Log";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
