/*
 * Writes debug log lines under one fixed tag for the whole app.
 */
package cn.com.seldelia.jcwl.utils;

import android.util.Log;

/**
 * 日志
 *
 */
public class LogUtils {

    private static final String TAG = "jcwl";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
