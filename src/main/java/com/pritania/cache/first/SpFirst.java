package com.pritania.cache.first;

import com.sw.basiclib.utils.SPUtils;

/** Whether the user agreed to the terms on first start. */
public class SpFirst {

    private static final String KEY_I_KNOW = "first_i_know";

    public static void saveIKnow(boolean agreed) {
        SPUtils.put(KEY_I_KNOW, agreed);
    }

    public static boolean isIKnow() {
        return (boolean) SPUtils.get(KEY_I_KNOW, false);
    }
}
