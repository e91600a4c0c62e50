/*
 * Checks SignInManager's daily sign-in: one sign-in per day, the streak counted back through past
 * days, the streak restarting after a full week, and video counters kept per logged-in user.
 * History lives in SharedPreferences under "signIn" plus a yyyyMMdd date. signedDaysAgo fakes past
 * days by writing those keys before the manager reads them. The activity built in setUp supplies
 * the Context for every call.
 */
package com.pritania.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pritania.TestSupport;
import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SignInManagerTest {

    private Activity activity;
    private final SignInManager manager = SignInManager.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Writes true for each offset given, where 1 means yesterday. Offsets that are not listed stay
     * unwritten and so count as missed days.
     */
    private void signedDaysAgo(int... days) {
        for (int day : days) {
            SPUtils.put(activity, "signIn" + DateUtil.before("yyyyMMdd", new Date(), day), true);
        }
    }

    @Test
    public void signInCountsOncePerDay() {
        assertFalse(manager.isSignIn(activity));
        // signIn returns true only when it records today. A second call on the same day returns
        // false.
        assertTrue(manager.signIn(activity));
        assertFalse(manager.signIn(activity));
        assertTrue(manager.isSignIn(activity));
    }

    @Test
    public void historyCountsConsecutiveDaysUpToAGapAndToday() {
        // Days 1 and 2 are consecutive and day 3 is missing, so day 4 is not counted and both
        // counts are 2. Signing in today then extends the streak to 3.
        signedDaysAgo(1, 2, 4);
        assertEquals(2, manager.getHistoryDate(activity));
        assertEquals(2, manager.getAllHistoryDate(activity));
        manager.signIn(activity);
        assertEquals(3, manager.getHistoryDate(activity));
    }

    @Test
    public void aFullWeekRestartsTheStreak() {
        // Three days back give a streak of 3. Once seven consecutive days lie behind today,
        // initHistoryDate starts the streak over at 0.
        signedDaysAgo(1, 2, 3);
        manager.initHistoryDate(activity);
        assertEquals(3, manager.getHistoryDate(activity));
        signedDaysAgo(4, 5, 6, 7);
        manager.initHistoryDate(activity);
        assertEquals(0, manager.getHistoryDate(activity));
    }

    @Test
    public void videoCountsArePerLoggedInUser() {
        // With no user logged in, the add is ignored. After login the counts belong to that
        // account. A second account starts at 0, and after logout the sup count reads 0.
        manager.addSignInVideosTimes();
        assertEquals(0, manager.getSignInVideosTimes());
        TestSupport.login("sign-rules-a");
        manager.addSignInVideosTimes();
        manager.addSignInVideosTimes();
        manager.addSupSignInVideosTimes();
        assertEquals(2, manager.getSignInVideosTimes());
        assertEquals(1, manager.getSupSignInVideosTimes());
        TestSupport.login("sign-rules-b");
        assertEquals(0, manager.getSignInVideosTimes());
        SpUser.logout();
        assertEquals(0, manager.getSupSignInVideosTimes());
    }
}
