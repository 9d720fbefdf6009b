/*
 * Static logging helpers under one tag: e always logs, i and w only when mLogEnable is set, and d
 * only when HTMPConsts.HTMP_SDK_DEBUG is set.
 */
package com.zaltevel.mp.common;

import android.util.Log;

/**
 * SDK日志类。
 */
public class HTMPLog {

	public static boolean mLogEnable = false;

	public static void e(String text) {
		Log.e(HTMPConsts.HTMP_SDK_TAG, text);
	}

	public static void i(String text) {
		if (mLogEnable) {
			Log.i(HTMPConsts.HTMP_SDK_TAG, text);
		}
	}

	public static void w(String text) {
		if (mLogEnable) {
			Log.w(HTMPConsts.HTMP_SDK_TAG, text);
		}
	}

	public static void d(String text) {
		if (HTMPConsts.HTMP_SDK_DEBUG) {
			Log.d(HTMPConsts.HTMP_SDK_TAG, text);
		}
	}

}
