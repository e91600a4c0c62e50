package com.pritania.cache.wish_list;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/** Whether a wish written today still waits for its reward. */
public class SpWishList {

    private static String key() {
        return "today_wish_" + DateUtil.format("yyyyMMdd", new Date());
    }

    public static boolean getTodayWish() {
        return (boolean) SPUtils.get(key(), false);
    }

    public static void addTodayWish(boolean waiting) {
        SPUtils.put(key(), waiting);
    }
}
