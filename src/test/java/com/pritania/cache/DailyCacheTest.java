/*
 * Checks the day-keyed preference caches: the lucky-wheel spin allowance, the sign-in reward and
 * wish flags, the draw video count, and FastClickUtil's repeat filter. The daily tests first write
 * a value under yesterday's key, built by DateUtil.before with a yyyyMMdd suffix. A pass therefore
 * shows that each cache reads only today's key and ignores the older one.
 */
package com.pritania.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.user.UserInfo;
import com.pritania.cache.wish_list.SpWishList;
import com.pritania.util.DateUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DailyCacheTest {

    @Test
    public void spinsAreADailyAllowanceThatNeverGoesNegative() {
        String yesterday = DateUtil.before("yyyyMMdd", new Date(), 1);
        SPUtils.put("lucky_wheel_left_" + yesterday, 0);
        // The zeroed allowance stored for yesterday does not carry over, so today starts at 3.
        assertEquals(3, SpLuckyWheelTimes.getTimes());
        // Five reductions against a count of 3 test the floor: the count stops at 0 instead of
        // reaching -2, so one addTimes then gives 1.
        for (int i = 0; i < 5; i++) {
            SpLuckyWheelTimes.reduceTimes();
        }
        assertEquals(0, SpLuckyWheelTimes.getTimes());
        SpLuckyWheelTimes.addTimes();
        assertEquals(1, SpLuckyWheelTimes.getTimes());
    }

    @Test
    public void dailyFlagsHoldForTodayOnly() {
        String yesterday = DateUtil.before("yyyyMMdd", new Date(), 1);
        SPUtils.put("reward_mine_sign_ins_" + yesterday, true);
        SPUtils.put("today_wish_" + yesterday, true);
        assertFalse(UserInfo.isRewardMineSignIns());
        assertFalse(SpWishList.getTodayWish());
        UserInfo.rewardMineSignIns();
        SpWishList.addTodayWish(true);
        assertTrue(UserInfo.isRewardMineSignIns());
        assertTrue(SpWishList.getTodayWish());
        // Nothing was written for draw id 7 in this test, so 10 is the value the cache is expected
        // to report for an id with no stored count.
        assertEquals(10, UserInfo.getDrawWatchVideoCount(7));
    }

    @Test
    public void fastClickDropsARepeatOfTheSameViewOnly() throws InterruptedException {
        // The first tap on view 1 passes and an immediate repeat is dropped. A different id, 2,
        // passes at once. After 600 ms, past the half-second window, view 2 passes again.
        assertFalse(FastClickUtil.isFastClick(1));
        assertTrue(FastClickUtil.isFastClick(1));
        assertFalse(FastClickUtil.isFastClick(2));
        Thread.sleep(600);
        assertFalse(FastClickUtil.isFastClick(2));
    }
}
