/*
 * Drives the app's main screen under Robolectric against the test server held in TestSupport,
 * covering the first-start terms dialogs, the three main tabs, the home tab's welfare types,
 * products and entrances, the free-car tab and the back-press quit dialog. The tests share static
 * helpers: start() agrees to the terms, builds MainActivity and waits for product rows, find()
 * walks nested fragment managers so views and dialogs are looked up by class, and click() makes a
 * spaced-out tap and then advances the main looper. Tests seed server state or app preferences
 * first, act, then wait with idleUntil until the UI and the server agree.
 */
package com.pritania.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.DrawLotteryActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.NineDrawActivity;
import com.pritania.activity.PuzzleComposeActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.cache.first.SpFirst;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.cache.guide.SpGuide;
import com.pritania.config.Constant;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.dialog.CardComposeEntranceDialog;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.CarRunNoticeDialog;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.ExitAppTipDialog;
import com.pritania.dialog.GetActiveDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.fragment.FreeCarFragment;
import com.pritania.fragment.MineFragment;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.State;

/** The start, the home and free-car tabs, and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Puts back the global ad switch that the no-ads test turns off, so later tests in the same
     * run see ads enabled again.
     */
    @After
    public void resetAds() {
        AdConfig.OPEN_AD = true;
    }

    /**
     * Reads the server-side record for an account, keyed "Phone:" plus the account, so "main-car"
     * reads "Phone:main-car". Tests write its integral and active fields directly, and the app
     * picks up the new values on its next request, as the refresh and exchange tests show.
     */
    static State.User server(String account) {
        return TestSupport.SERVER.state().accounts.get("Phone:" + account);
    }

    /** Starts the app and waits until the home tab holds the welfare types and the first type's products. */
    static MainActivity start() {
        TestSupport.agreeToTerms(); // also sets the stand-in's address before the app's first call
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three checks are needed: the type tabs filled from the backend, the product list
        // inflated, and at least one row laid out, because product() reads child 0 and would fail
        // on an empty list.
        TestSupport.idleUntil(() -> homeTypes(main).getTabCount() > 0
                && home(main, R.id.rv_welfare) != null
                && ((RecyclerView) home(main, R.id.rv_welfare)).getChildCount() > 0);
        return main;
    }

    static TabLayout mainTabs(MainActivity main) {
        // The home fragment's type tabs use the same id tab_layout, so the lookup starts from the
        // parent of the main tab cover to reach the main bar rather than the home fragment's.
        return ((View) main.findViewById(R.id.iv_main_tab_cover).getParent()).findViewById(R.id.tab_layout);
    }

    static TabLayout homeTypes(MainActivity main) {
        return (TabLayout) home(main, R.id.tab_layout);
    }

    static View home(MainActivity main, int id) {
        // Looks up the current IndexFragment on every call, so callers keep working after tab
        // switches; an id not in that fragment's view gives null.
        return in(find(main.getSupportFragmentManager(), IndexFragment.class), id);
    }

    /** A view of the first product row on the home tab. */
    static View product(MainActivity main, int id) {
        // Relies on start() having waited for at least one laid-out row; with none, getChildAt(0)
        // returns null and the lookup fails.
        return ((RecyclerView) home(main, R.id.rv_welfare)).getChildAt(0).findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Opens a main tab as a tap on it does. */
    static <T extends Fragment> T openTab(MainActivity main, int position, Class<T> fragment) {
        // Taps the tab's own view instead of selecting it in code, so the app's tab listeners and
        // its fast-click guard run just as they do for a user.
        click(mainTabs(main).getTabAt(position).view);
        return find(main.getSupportFragmentManager(), fragment);
    }

    /** A user's tap, a moment after the last one (the app drops a second tap on a view within 500 ms). */
    static void click(View view) {
        // A hidden view fails the test, so no tap lands on a view a user could not reach.
        assertTrue(view.isShown());
        FastClickUtil.isFastClick(View.NO_ID);
        view.performClick();
        // One second of looper time lets posted and delayed UI work run and places the next tap
        // well outside the 500 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The newest shown fragment of the type, in the activity or any fragment within it. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Depth-first walk: a later match in the list replaces an earlier one and a match in a
        // child manager replaces its parent, so the result is the last or deepest match, or null
        // if none. Fragments not added or being removed are skipped, so a dismissed dialog is no
        // longer found.
        T found = null;
        for (Fragment f : fm.getFragments()) {
            if (!f.isAdded() || f.isRemoving()) continue;
            if (type.isInstance(f)) found = type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) found = child;
        }
        return found;
    }

    static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    static void tap(Fragment dialog, int id) {
        click(in(dialog, id));
    }

    static Intent next(FragmentActivity activity) {
        // Each call takes the next started intent off the shadow's queue, so consecutive opened()
        // checks follow start order; with nothing started it is null, which the no-ads test relies
        // on.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent opened(FragmentActivity activity, Class<?> screen) {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View in(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    static String text(FragmentActivity activity, Class<? extends Fragment> dialog, int id) {
        return text(in(dialog(activity, dialog), id));
    }

    /** Logs in on the login screen the app just opened. */
    static void logIn(FragmentActivity from, String account) {
        // Built from the intent the app started, so the login screen is only opened after checking
        // the app asked for it, and that intent is consumed here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened(from, LoginActivity.class)).setup().get();
        click(login.findViewById(R.id.tv_login));
        // The first tap with an empty account must raise the phone-number toast, checking the
        // empty-input case before the real login.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        click(login.findViewById(R.id.tv_login));
        // The login screen closes itself once the request succeeds, so waiting on isFinishing
        // waits for the login to complete.
        TestSupport.idleUntil(login::isFinishing);
    }

    @Test
    public void firstStartAsksForTheTermsUntilAgreedAndQuitsWithoutThem() {
        TestSupport.SERVER.port();
        // Clears the stored agreement so the disclaimer shows on this start despite earlier tests.
        SpFirst.saveIKnow(false);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(dialog(first, DisclaimerDialog.class), R.id.tv_disclaimer_disagree);
        // Agreeing in the exit tip returns to the disclaimer instead of going on, which is why
        // disagree is tapped a second time.
        tap(dialog(first, ExitAppTipDialog.class), R.id.tv_exit_app_agree); // asks again
        tap(dialog(first, DisclaimerDialog.class), R.id.tv_disclaimer_disagree);
        tap(dialog(first, ExitAppTipDialog.class), R.id.tv_exit_app_quit);
        assertTrue(first.isFinishing());
        // Quitting without the terms finishes the activity before any main tab is added.
        assertEquals(0, mainTabs(first).getTabCount());

        // The quit left no agreement stored, so the disclaimer shows again; agreeing builds the
        // three tabs straight away.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(dialog(second, DisclaimerDialog.class), R.id.tv_disclaimer_agree);
        assertEquals(3, mainTabs(second).getTabCount());
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs any posted start work so a dialog would be attached before asserting none shows,
        // proving the agreement persisted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(third, DisclaimerDialog.class));
        assertEquals(3, mainTabs(third).getTabCount());
    }

    @Test
    public void startShowsTheThreeTabsAndTheHomeWelfareTypesFromTheBackend() {
        MainActivity main = start();
        TabLayout tabs = mainTabs(main);
        String[] titles = {"首页", "免费领车", "我的"};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) assertEquals(titles[i], tabs.getTabAt(i).getText());
        TabLayout types = homeTypes(main);
        // The type tabs match the server's types one for one, in the same order.
        assertEquals(TestSupport.SERVER.state().types.size(), types.getTabCount());
        for (int i = 0; i < types.getTabCount(); i++) {
            assertEquals(TestSupport.SERVER.state().types.get(i).title, types.getTabAt(i).getText());
        }
        // An exact class match, not instanceof, so any subclass of View in that slot fails the
        // check.
        assertEquals(View.class, home(main, R.id.v_skeleton).getClass()); // the placeholders are gone
        assertEquals(View.class, home(main, R.id.v_skeleton2).getClass());
        assertEquals("60点券", text(product(main, R.id.tvName)));
        assertEquals("6000", text(product(main, R.id.tvPrice)));
    }

    @Test
    public void eachTabOpens() {
        MainActivity main = start();
        // Logged out, the mine tab's name field shows the login prompt.
        assertTrue(openTab(main, 2, MineFragment.class).isResumed());
        assertEquals("点击登录", text(in(find(main.getSupportFragmentManager(), MineFragment.class), R.id.tv_name)));
        assertTrue(openTab(main, 1, FreeCarFragment.class).isResumed());
        assertTrue(in(find(main.getSupportFragmentManager(), FreeCarFragment.class), R.id.iv_free_go).isShown());
        assertTrue(openTab(main, 0, IndexFragment.class).isResumed());
        assertTrue(homeTypes(main).isShown());
        // Tapping the cover over the bar selects position 1, the free-car tab, and resumes its
        // fragment.
        click(main.findViewById(R.id.iv_main_tab_cover));
        assertEquals(1, mainTabs(main).getSelectedTabPosition());
        assertTrue(find(main.getSupportFragmentManager(), FreeCarFragment.class).isResumed());
    }

    @Test
    public void homeGuideLeadsToTheSignIn() {
        TestSupport.login("main-guide");
        MainActivity main = start();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The guide mask is the last child added to the decor view, and the step text sits in its
        // first child's first child; each tap on the mask moves to the next step, and after the
        // second the guide is saved as used and the sign-in dialog follows.
        ViewGroup mask = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("挑选想要的福利", text(((ViewGroup) mask.getChildAt(0)).getChildAt(0)));
        click(mask);
        mask = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("去排行榜领取福利", text(((ViewGroup) mask.getChildAt(0)).getChildAt(0)));
        click(mask);
        assertTrue(SpGuide.isHomeGuideUsed(main));
        TestSupport.idleUntil(() -> dialog(main, SignInDialog.class) != null);
    }

    @Test
    public void homeProductOpensTheExchangeWhenTheCoinsSufficeElseTheGetCoinsDialog() {
        MainActivity main = start();
        // Logged out, the score area shows no tip, and a product tap opens login instead of any
        // dialog.
        click(home(main, R.id.ll_score));
        assertNull(dialog(main, SimpleTipDialog.class));
        click(product(main, R.id.iw_btn));
        opened(main, LoginActivity.class);

        TestSupport.login("main-product");
        // Logged in with no coins, a product tap offers a video for coins instead of the exchange.
        click(product(main, R.id.iw_btn));
        assertEquals("观看广告获取金币兑换福利", text(main, SimpleTipDialog.class, R.id.tv_title));
        tap(dialog(main, SimpleTipDialog.class), R.id.tv_cancel);
        click(home(main, R.id.ll_score));
        // Confirming from the score area runs the ad reward; the server credits coins and the home
        // total shows that balance truncated to an int.
        tap(dialog(main, SimpleTipDialog.class), R.id.tv_confirm);
        TestSupport.idleUntil(() -> dialog(main, ScoreChangeTipDialog.class) != null);
        double earned = server("main-product").integral;
        assertTrue(earned > 0);
        assertEquals(String.valueOf((int) earned), text(home(main, R.id.tv_total_score)));

        // Both the server balance and the locally cached score are set to 6000, the first
        // product's shown price, so the coins now suffice and the tap opens the exchange screen.
        server("main-product").integral = 6000;
        SpScore.saveScore(6000);
        click(product(main, R.id.iw_btn));
        opened(main, ExchangeInfoActivity.class);
    }

    @Test
    public void homeLinksOpenTheirScreens() {
        MainActivity main = start();
        click(home(main, R.id.fl_search));
        opened(main, SearchActivity.class);
        click(home(main, R.id.tv_marquee));
        opened(main, ExchangeDetailActivity.class);
        click(home(main, R.id.iv_clock_in));
        // Clock-in needs a login: the tap opens login, and after logging in the app goes on to the
        // clock-in screen, read as the next intent.
        logIn(main, "main-clock-in");
        opened(main, ClockInActivity.class);
    }

    @Test
    public void homeEntrancesLeadToTheLastFragmentsAndTheLastDraw() {
        TestSupport.login("main-entrance");
        State state = TestSupport.SERVER.state();
        // Seeds a server pool for this user; the arguments 1 and "1" come back as the puzzle
        // intent's pid and type, type 2 as the draw screen's type, and the remaining-time label is
        // derived from expireAt.
        State.Pool pool = state.pool(server("main-entrance"), 1, "1");
        pool.type = 2;
        pool.count = 3;
        pool.fragments.put("1", 2);
        pool.updatedAt = state.now();
        pool.expireAt = state.now() + State.FRAGMENT_MILLIS;
        MainActivity main = start();
        View fragments = home(main, R.id.fi_fragment_entrance);
        View draw = home(main, R.id.fi_draw_entrance);
        // start() only waits for the product list, so the two entrances, which show later, need
        // their own wait.
        TestSupport.idleUntil(() -> fragments.isShown() && draw.isShown());
        assertEquals("6天", text(home(main, R.id.fi_fragment_entrance_time_tv)));
        click(fragments);
        Intent puzzle = opened(main, PuzzleComposeActivity.class);
        assertEquals(1, puzzle.getIntExtra("pid", 0));
        assertEquals("1", puzzle.getStringExtra("type"));
        click(draw);
        assertEquals(2, opened(main, DrawLotteryActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void aProductsEndedRankingShowsTheHomeDrawEntranceWithTheProductsImage() {
        TestSupport.login("main-entrance-product");
        State state = TestSupport.SERVER.state();
        // Pool 2 with queue id 77 and no expiry; those values come back as the lottery intent's
        // pid and id.
        State.Pool pool = state.pool(server("main-entrance-product"), 2, "1"); // as the ended ranking's reward leaves it
        pool.type = 1;
        pool.count = 3;
        pool.queueId = 77;
        pool.updatedAt = state.now();
        MainActivity main = start();
        View draw = home(main, R.id.fi_draw_entrance);
        TestSupport.idleUntil(draw::isShown);
        click(draw);
        Intent lottery = opened(main, DrawLotteryActivity.class);
        assertEquals(2, lottery.getIntExtra("pid", 0));
        assertEquals(77, lottery.getIntExtra("id", 0));
    }

    @Test
    public void skinVariantGuidesToCardComposeOnceTheDrawCardShowsPassTwo() {
        // IS_SKIN is global state; the finally block turns it back off even when an assertion
        // fails.
        Constant.IS_SKIN = true;
        try {
            TestSupport.login("main-compose");
            // Records two earlier draw-card shows, so the next video is the third show, which
            // brings the compose guide and reveals the draw-card label.
            SpCardCompose.addDrawCardShowTimes();
            SpCardCompose.addDrawCardShowTimes();
            MainActivity main = start();
            assertFalse(home(main, R.id.tv_draw_card).isShown());
            click(product(main, R.id.iw_btn)); // too few coins: a video for coins, the third shown
            tap(dialog(main, SimpleTipDialog.class), R.id.tv_confirm);
            TestSupport.idleUntil(() -> dialog(main, CardComposeEntranceDialog.class) != null);
            assertTrue(home(main, R.id.tv_draw_card).isShown());
            tap(dialog(main, CardComposeEntranceDialog.class), R.id.tv_card_compose_close);
            click(product(main, R.id.iw_btn));
            tap(dialog(main, SimpleTipDialog.class), R.id.tv_confirm); // the fourth: opened already, no guide
            assertEquals(4, SpCardCompose.getDrawCardShowTimes());
            assertNull(dialog(main, CardComposeEntranceDialog.class));
        } finally {
            Constant.IS_SKIN = false;
        }
    }

    @Test
    public void withoutAdsTheHomeTabHidesSearchMarqueeAndClockInAndOffersNoCoins() {
        // Switched off before start so the home tab is built without ads; resetAds turns it back
        // on afterwards.
        AdConfig.OPEN_AD = false;
        TestSupport.login("main-no-ads");
        MainActivity main = start();
        for (int id : new int[]{R.id.fl_search, R.id.tv_marquee, R.id.iv_clock_in}) {
            assertEquals(View.GONE, home(main, id).getVisibility());
        }
        click(home(main, R.id.ll_score));
        click(product(main, R.id.iw_btn));
        assertNull(dialog(main, SimpleTipDialog.class));
        // Nothing started either: without ads the product tap opens neither login nor the
        // exchange.
        assertNull(next(main));
    }

    @Test
    public void freeCarRunAddsActivityPointsOnTheServerAndShowsThem() {
        MainActivity main = start();
        FreeCarFragment car = openTab(main, 1, FreeCarFragment.class);
        // Logged out, the run tap shows no notice but opens login; logIn consumes that intent, and
        // after login the notice appears by itself.
        click(in(car, R.id.iv_free_go));
        assertNull(dialog(main, CarRunNoticeDialog.class));
        logIn(main, "main-car");
        TestSupport.idleUntil(() -> dialog(main, CarRunNoticeDialog.class) != null);
        CarRunNoticeDialog notice = dialog(main, CarRunNoticeDialog.class);
        assertEquals("看一段视频，小车开往第2站", text(in(notice, R.id.tv_car_run_content)));
        tap(notice, R.id.tv_car_run_confirm);
        // Confirming plays the video; the car moves to stop 2 of 29 and the server's active points
        // become 1.
        TestSupport.idleUntil(() -> "1".equals(text(in(car, R.id.tv_active))));
        assertEquals(1, server("main-car").active);
        assertEquals("已行驶 2/29 站", text(in(car, R.id.tv_active_cat)));
        assertEquals("+1活跃度", text(main, ScoreChangeTipDialog.class, R.id.tv_score_tip_score));
        tap(dialog(main, ScoreChangeTipDialog.class), R.id.tv_score_tip_confirm); // a reward the tab did not ask for
        // Confirming that tip adds a second point, on the server and in the tab.
        TestSupport.idleUntil(() -> server("main-car").active == 2 && "2".equals(text(in(car, R.id.tv_active))));
    }

    @Test
    public void freeCarDoublesOnDoubleStopsAndPaysTheBagOnlyAtTheLastStopThenStartsOver() {
        TestSupport.login("main-car-stops");
        MainActivity main = start();
        FreeCarFragment car = openTab(main, 1, FreeCarFragment.class);
        click(in(car, R.id.cl_free_money));
        assertEquals("小车开到第29站才能领钱袋哦~", ShadowToast.getTextOfLatestToast());

        // Writes the stored stop directly; from stop 7 the run goes to stop 8, whose notice prices
        // the run at 2 points, and the server ends with 2.
        SPUtils.put("free_car_stop", 7);
        click(in(car, R.id.iv_free_go));
        CarRunNoticeDialog notice = dialog(main, CarRunNoticeDialog.class);
        assertEquals("2活跃度", text(in(notice, R.id.tv_car_run_price)));
        tap(notice, R.id.tv_car_run_confirm);
        TestSupport.idleUntil(() -> "已行驶 8/29 站".equals(text(in(car, R.id.tv_active_cat))));
        assertEquals(2, server("main-car-stops").active);

        // At stop 29 the run opens the get-active dialog instead; closing it leaves the stop at
        // 29, and taking the bag's coins resets the car to stop 1 and shows the server balance.
        SPUtils.put("free_car_stop", 29);
        click(in(car, R.id.iv_free_go));
        tap(dialog(main, GetActiveDialog.class), R.id.iv_get_active_close); // closed unpaid: the bag stays
        assertEquals(29, (int) SPUtils.get("free_car_stop", 0));
        click(in(car, R.id.cl_free_money));
        tap(dialog(main, GetActiveDialog.class), R.id.tv_get_active_coin);
        TestSupport.idleUntil(() -> "已行驶 1/29 站".equals(text(in(car, R.id.tv_active_cat))));
        assertEquals(String.valueOf((int) server("main-car-stops").integral), text(in(car, R.id.tv_score)));
    }

    @Test
    public void freeCarTradesVideosForPointsOrCoinsAndExplainsItself() {
        TestSupport.login("main-car-trade");
        MainActivity main = start();
        FreeCarFragment car = openTab(main, 1, FreeCarFragment.class);
        // One video trades for 1 active point; the coin trade goes through the get-active dialog.
        click(in(car, R.id.tv_score_exchange_active));
        TestSupport.idleUntil(() -> "1".equals(text(in(car, R.id.tv_active))));
        assertEquals(1, server("main-car-trade").active);
        click(in(car, R.id.tv_active_exchange_score));
        tap(dialog(main, GetActiveDialog.class), R.id.tv_get_active_coin);
        TestSupport.idleUntil(() -> server("main-car-trade").integral > 0
                && String.valueOf((int) server("main-car-trade").integral).equals(text(in(car, R.id.tv_score))));
        // A balance changed on the server shows only after the refresh tap.
        server("main-car-trade").integral = 4321;
        click(in(car, R.id.ll_refresh_ball));
        TestSupport.idleUntil(() -> "4321".equals(text(in(car, R.id.tv_score))));

        click(in(car, R.id.iv_free_go_choujiang));
        opened(main, NineDrawActivity.class);
        // The strategy panel opens, a tap on the background hides it, and the double-active icon
        // opens the more-active panel.
        click(in(car, R.id.tv_get_strategy));
        assertTrue(in(car, R.id.cl_active_info).isShown());
        click(in(car, R.id.v_free_bg));
        assertEquals(View.GONE, in(car, R.id.cl_active_info).getVisibility());
        click(in(car, R.id.iv_free_double_active1));
        assertTrue(in(car, R.id.cl_more_active).isShown());
    }

    @Test
    public void backOffersTheQuitDialogWhoseRewardPaysCoinsAndWhoseCancelLeaves() {
        TestSupport.login("main-quit");
        MainActivity main = start();
        // Back shows the quit dialog instead of finishing; idling attaches it. Confirming pays
        // coins and keeps the activity open, while cancelling finishes it.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog(main, QuitDialog.class), R.id.tv_quit_confirm);
        TestSupport.idleUntil(() -> dialog(main, ScoreChangeTipDialog.class) != null);
        assertTrue(server("main-quit").integral > 0);
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog(main, QuitDialog.class), R.id.tv_quit_cancel);
        assertTrue(main.isFinishing());
    }
}
