package com.pritania.cache.notice;

import com.sw.basiclib.utils.SPUtils;

/** Whether the last-24-hours notice of a ranking session was shown. */
public class SpNotice {

    public static boolean isRanking24HourNoticed(String sessionNum) {
        return (boolean) SPUtils.get("ranking_24h_notice_" + sessionNum, false);
    }

    public static void setRanking24HourNoticed(String sessionNum) {
        SPUtils.put("ranking_24h_notice_" + sessionNum, true);
    }
}
