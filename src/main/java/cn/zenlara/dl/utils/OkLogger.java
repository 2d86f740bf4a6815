/*
 * Writes warnings and stack traces to Logcat at warn level under the OkDownload tag.
 */
package cn.zenlara.dl.utils;

import android.util.Log;

public class OkLogger {

    private static final String tag = "OkDownload";

    public static void w(String message) {
        Log.w(tag, message);
    }

    public static void printStackTrace(Throwable t) {
        Log.w(tag, t);
    }
}
