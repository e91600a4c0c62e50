/*
 * Drives NineDrawActivity and LuckyWheelActivity against the backend, reusing DrawLotteryTest's
 * state and view helpers. Each test logs a new account in through open, spends or keeps the daily
 * spins in SpLuckyWheelTimes, taps to spin, and lets spinEnds check what the spin paid. With no
 * spins left, the screens offer a video for one more spin; with ads off, the nine-grid screen
 * offers no video.
 */
package com.pritania.draw;

import static com.pritania.TestSupport.idleUntil;
import static com.pritania.draw.DrawLotteryTest.S;
import static com.pritania.draw.DrawLotteryTest.click;
import static com.pritania.draw.DrawLotteryTest.dialog;
import static com.pritania.draw.DrawLotteryTest.find;
import static com.pritania.draw.DrawLotteryTest.pause;
import static com.pritania.draw.DrawLotteryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.NineDrawActivity;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.sw.basiclib.advertisement.config.AdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.State;

/** The nine-grid draw (opened from the mine tab with no extras) and the lucky wheel. */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawTest {
    private State.User user;

    @After
    public void adsOn() {
        AdConfig.OPEN_AD = true;
    }

    /**
     * Logs in before building the screen, so the screen starts with a stored user. The backend
     * user is kept so spinEnds can check the prize.
     */
    private <T extends BaseActivity> T open(Class<T> screen, String account) {
        user = S.tokens.get(TestSupport.login("luck-" + account).getToken());
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Lets the spin run out, then checks one spin was used and its prize reached the backend and the screen. */
    private void spinEnds(BaseActivity a, String timesLeft) {
        // idleFor moves the main looper's clock ten seconds ahead, so spin timers posted within
        // that time run. idleUntil then waits for whichever prize dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleUntil(() -> find(a, ScoreChangeTipDialog.class) != null || find(a, SimpleTipDialog.class) != null);
        assertEquals(timesLeft, text(a, R.id.tv_times));
        // For a coin prize, the backend integral must equal one of 100, 188 or 288, and the dialog
        // must show that amount. Any other prize must raise activity by 50 or 8, which the simple
        // tip shows.
        if (find(a, ScoreChangeTipDialog.class) != null) {
            assertTrue(user.integral == 100 || user.integral == 188 || user.integral == 288);
            assertTrue(dialog(a, ScoreChangeTipDialog.class).contains("+" + (int) user.integral + "金币|立即翻倍|"));
        } else {
            assertTrue(user.active == 50 || user.active == 8);
            assertTrue(dialog(a, SimpleTipDialog.class).startsWith("活跃度+" + user.active + "|"));
        }
    }

    @Test
    public void aNineGridSpinUsesASpinAndPaysItsPrize() {
        NineDrawActivity a = open(NineDrawActivity.class, "nine");
        assertEquals("剩余次数：3", text(a, R.id.tv_times));
        click(a, R.id.ll_go);
        spinEnds(a, "剩余次数：2");
        // getLuckyWheelDrawTimes counts the spins made, separately from the spins left.
        assertEquals(1, SpLuckyWheelTimes.getLuckyWheelDrawTimes());
    }

    @Test
    public void withNoSpinsLeftTheNineGridAsksForAVideo() {
        for (int i = 0; i < 3; i++) SpLuckyWheelTimes.reduceTimes(); // today's spins are used up
        NineDrawActivity a = open(NineDrawActivity.class, "nine-none");
        click(a, R.id.iv_draw_start);
        assertTrue(dialog(a, SimpleTipDialog.class).startsWith("次数不足，赶紧赚次数吧|立即领取|"));
        // With ads on, confirming the offer grants one spin. Confirming the next tip starts that
        // spin.
        click(find(a, SimpleTipDialog.class).getView(), R.id.tv_confirm);
        assertTrue(dialog(a, SimpleTipDialog.class).startsWith("次数+1|立即转起来|"));
        assertEquals("剩余次数：1", text(a, R.id.tv_times));
        click(find(a, SimpleTipDialog.class).getView(), R.id.tv_confirm);
        spinEnds(a, "剩余次数：0");

        // With ads off, a new screen with zero spins shows only the no-spins tip, with no video
        // offer, and the count stays 0.
        AdConfig.OPEN_AD = false;
        NineDrawActivity b = Robolectric.buildActivity(NineDrawActivity.class).setup().get();
        pause();
        click(b, R.id.ll_go);
        assertTrue(dialog(b, SimpleTipDialog.class).startsWith("次数不足，明天再来吧|知道了|"));
        assertEquals("剩余次数：0", text(b, R.id.tv_times));
    }

    @Test
    public void theLuckyWheelSpinsForAPrizeThenAsksForAVideo() {
        // Two of the three daily spins are used, so one remains.
        SpLuckyWheelTimes.reduceTimes();
        SpLuckyWheelTimes.reduceTimes();
        LuckyWheelActivity a = open(LuckyWheelActivity.class, "wheel");
        assertEquals("剩余次数：1", text(a, R.id.tv_times));
        click(a, R.id.iv_rotate);
        spinEnds(a, "剩余次数：0");
        assertEquals(1, SpLuckyWheelTimes.getLuckyWheelDrawTimes());

        // A new screen reads the spent allowance as zero. The tap offers a video, and confirming
        // it grants one spin.
        LuckyWheelActivity b = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        pause();
        click(b, R.id.iv_rotate);
        assertTrue(dialog(b, SimpleTipDialog.class).startsWith("次数不足，赶紧赚次数吧|立即领取|"));
        click(find(b, SimpleTipDialog.class).getView(), R.id.tv_confirm);
        assertEquals("剩余次数：1", text(b, R.id.tv_times));
    }
}
