package com.pritania.cache.luckywheel;

import com.pritania.common.SignInManager;
import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * The spins of the lucky draws: a daily allowance that a spin uses up and a rewarded video adds
 * to, and today's count of finished spins (kept per user by SignInManager).
 */
public class SpLuckyWheelTimes {

    private static final int DAILY_TIMES = 3;

    private static String key() {
        return "lucky_wheel_left_" + DateUtil.format("yyyyMMdd", new Date());
    }

    public static int getTimes() {
        return (int) SPUtils.get(key(), DAILY_TIMES);
    }

    public static void reduceTimes() {
        SPUtils.put(key(), Math.max(0, getTimes() - 1));
    }

    public static void addTimes() {
        SPUtils.put(key(), getTimes() + 1);
    }

    public static int getLuckyWheelDrawTimes() {
        return SignInManager.getInstance().getLuckyWheelDrawTimes();
    }

    public static void addLuckyWheelDrawTimes() {
        SignInManager.getInstance().addLuckyWheelDrawTimes();
    }
}
