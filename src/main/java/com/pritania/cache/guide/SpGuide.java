/*
 * Keeps two flags in SPUtils storage, one for the home guide and one for the ranking guide. Each
 * is read and written with a context and defaults to false, so a guide counts as unused until its
 * setter stores true.
 */
package com.pritania.cache.guide;

import android.content.Context;

import com.sw.basiclib.utils.SPUtils;

/** Whether the home and the ranking guides were shown through. */
public class SpGuide {

    private static final String KEY_HOME = "guide_home";
    private static final String KEY_RANK = "guide_rank";

    public static boolean isHomeGuideUsed(Context context) {
        return (boolean) SPUtils.get(context, KEY_HOME, false);
    }

    public static void setHomeGuideStatus(Context context, boolean used) {
        SPUtils.put(context, KEY_HOME, used);
    }

    public static boolean isRankGuideUsed(Context context) {
        return (boolean) SPUtils.get(context, KEY_RANK, false);
    }

    public static void setRankGuideStatus(Context context, boolean used) {
        SPUtils.put(context, KEY_RANK, used);
    }
}
