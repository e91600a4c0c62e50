/*
 * Checks the ScoreManager singleton on a bare Robolectric activity. It covers how the coin reward
 * from addRandomScore scales with the saved SpScore balance, how getScoreStr rounds the balance,
 * that the rate counter has a cap, and that the ad-times counter counts up and clears.
 */
package com.pritania.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {

    private final ScoreManager manager = ScoreManager.getInstance();

    @Test
    public void rewardShrinksAsTheBalanceGrows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpScore.saveScore(100);
        // At a balance of 100 the reward is exactly 500. At 9600, twenty calls sample the random
        // range, which must stay within 10 to 29.
        assertEquals(500, manager.addRandomScore(activity));
        SpScore.saveScore(9600);
        for (int i = 0; i < 20; i++) {
            int reward = manager.addRandomScore(activity);
            assertTrue(reward >= 10 && reward < 30);
        }
        SpScore.saveScore(1234.5);
        // A balance of 1234.5 is expected as "1235", not "1234", so the string is rounded rather
        // than truncated.
        assertEquals("1235", manager.getScoreStr());
    }

    @Test
    public void rateIsCappedAndAdTimesReset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 250 calls go past the cap, so getRate stops at 1000 instead of growing with every call.
        for (int i = 0; i < 250; i++) {
            manager.addRate(activity);
        }
        assertEquals(1000, manager.getRate(activity));
        manager.addTimes(activity);
        manager.addTimes(activity);
        assertEquals(2, manager.getTimes(activity));
        manager.clearTimes(activity);
        assertEquals(0, manager.getTimes(activity));
    }
}
