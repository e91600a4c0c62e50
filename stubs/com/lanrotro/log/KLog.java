/*
 * Stand-in for the maker's log helper (com.lanrotro.log), which can't be had: writes to
 * android.util.Log under the tag "KLog".
 */
package com.lanrotro.log;

import android.util.Log;

public class KLog {

    private static final String TAG = "KLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
