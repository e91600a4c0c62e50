/*
 * Stores the clock-in flag under a key that includes today's date, so each new day reads false
 * without any reset.
 */
package com.pritania.cache.clockin;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/** Whether the user clocked in today. */
public class SpClockIn {

    /**
     * The key is clock_in followed by the date in yyyyMMdd form, one key per calendar day.
     */
    private static String key() {
        return "clock_in_" + DateUtil.format("yyyyMMdd", new Date());
    }

    public static boolean isClockInToday() {
        return (boolean) SPUtils.get(key(), false);
    }

    public static void setClockInToday() {
        SPUtils.put(key(), true);
    }
}
