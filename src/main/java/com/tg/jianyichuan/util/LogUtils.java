/*
 * Writes debug messages under the single tag jianyichuan.
 */
package com.tg.jianyichuan.util;

import android.util.Log;

public class LogUtils {
    public static void d(String msg) {
        Log.d("jianyichuan", msg);
    }
}
