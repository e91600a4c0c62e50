/*
 * Stand-in for the maker's basic library (com.sw.basiclib): tells app-store (review) builds, which
 * skip info-flow ads. Set from the system property "pritania.appstore" (default false).
 */
package com.sw.basiclib.utils;

import android.content.Context;

public class AppStoreHelper {

    public static boolean isAppStore(Context context) {
        return Boolean.getBoolean("pritania.appstore");
    }
}
