/*
 * Logs at error level with the tag repeated in brackets: "[Net]fail".
 */
package com.belranix.util;

import android.util.Log;

public class LogUtils {
    public static void LOGE(String tag, String msg) {
        Log.e(tag, "[" + tag + "]" + msg);
    }
}
