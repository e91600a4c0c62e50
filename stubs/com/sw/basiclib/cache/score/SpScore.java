/*
 * Stand-in for the maker's basic library (com.sw.basiclib): the cached coin balance of the user.
 */
package com.sw.basiclib.cache.score;

import com.sw.basiclib.utils.SPUtils;

public class SpScore {

    private static final String KEY_SCORE = "user_score";

    public static double getScore() {
        return Double.parseDouble((String) SPUtils.get(KEY_SCORE, "0"));
    }

    public static void saveScore(double score) {
        SPUtils.put(KEY_SCORE, String.valueOf(score));
    }
}
