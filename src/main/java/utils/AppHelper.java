/*
 * Writes messages to Logcat at error level under one fixed tag, only in debug builds.
 */
package utils;

import android.util.Log;

import com.zaldevia.baicai_02.BuildConfig;

public class AppHelper {
	private static final String TAG = "--TAG--";

	public static void log(String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(TAG, msg);
		}
	}
}
