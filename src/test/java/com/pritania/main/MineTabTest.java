/*
 * Drives the main screen's mine tab end to end under Robolectric, against the in-process test
 * server that TestSupport.SERVER exposes. It uses the static helpers from MainTabsTest to start
 * MainActivity, find views in a fragment, click, find dialogs and take started intents. Each test
 * uses its own account name and checks results on two sides: the tab's labels, and the server's
 * State.User fields such as integral, active and uid. Screens the tab starts are not run by the
 * framework, so a test builds them by hand from the recorded intent and, where needed, passes
 * their result back to the main activity. One test turns the static ad flag off, and the @After
 * hook turns it back on.
 */
package com.pritania.main;

import static com.pritania.main.MainTabsTest.click;
import static com.pritania.main.MainTabsTest.logIn;
import static com.pritania.main.MainTabsTest.dialog;
import static com.pritania.main.MainTabsTest.in;
import static com.pritania.main.MainTabsTest.next;
import static com.pritania.main.MainTabsTest.opened;
import static com.pritania.main.MainTabsTest.openTab;
import static com.pritania.main.MainTabsTest.server;
import static com.pritania.main.MainTabsTest.start;
import static com.pritania.main.MainTabsTest.tap;
import static com.pritania.main.MainTabsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.MyBackpackActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.core.user.dialog.BindingAlertDialog;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.user.dialog.BindingReplaceDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.activity.NineDrawActivity;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.fragment.FreeCarFragment;
import com.pritania.fragment.MineFragment;
import com.pritania.http.MyHttpUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.State;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

/** The mine tab: logging in, its daily tasks and the red point. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * AdConfig.OPEN_AD is static and lives for the whole JVM. Resetting it after every test stops
     * the no-ads test from hiding the banner, service icon and spin task in tests that run later.
     */
    @After
    public void resetAds() {
        AdConfig.OPEN_AD = true;
    }

    /**
     * Every test reaches the mine tab through tab index 2, so if the tab order changes, only this
     * index needs to change.
     */
    private static MineFragment mine(MainActivity main) {
        return openTab(main, 2, MineFragment.class);
    }

    /**
     * Starts logged out, so the name label shows the login prompt. Tapping the label starts the
     * login flow, and logIn completes it. The label then shows "用户" followed by the server's uid.
     * The binding tip turns visible because the new account has nothing bound yet.
     */
    @Test
    public void loginFromTheMineTabShowsTheUserAndOpensTheSignIn() {
        MainActivity main = start();
        MineFragment mine = mine(main);
        assertEquals("点击登录", text(in(mine, R.id.tv_name)));
        click(in(mine, R.id.tv_name));
        logIn(main, "mine-login");
        assertEquals("用户" + server("mine-login").uid, text(in(mine, R.id.tv_name)));
        assertEquals(View.VISIBLE, in(mine, R.id.tv_binding_tip).getVisibility());
        click(in(mine, R.id.ll_sign_in));
        // The sign-in row shows its dialog only after asynchronous work, so the test polls the
        // fragment manager with idleUntil instead of asserting once.
        TestSupport.idleUntil(() -> dialog(main, SignInDialog.class) != null);
    }

    /**
     * Before the app runs, another user already holds the external account id "qq-9001". Binding
     * the same id from the logged-in user must first show a replace dialog naming both users.
     * Confirming it moves the id to the current user, hides the tip and pays 500 coins.
     */
    @Test
    public void bindingAQqAccountHeldByAnotherUserMovesItAndPaysTheMineTabFiveHundredCoinsOnce() {
        // Calling login with a type and an id creates the other user record that owns the external
        // id before the current account exists.
        State.User other = TestSupport.SERVER.state().login("QQ", "qq-9001", "", "");
        TestSupport.login("mine-bind");
        MainActivity main = start();
        MineFragment mine = mine(main);
        click(in(mine, R.id.tv_binding_tip));
        tap(dialog(main, BindingAlertDialog.class), R.id.tv_binding_alert_confirm);
        // opened() checks that the next started intent targets UserInfoActivity. The same intent
        // is kept, because the activity result is handed back through it later.
        Intent profile = opened(main, UserInfoActivity.class);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().get();
        click(info.findViewById(R.id.tv_bind_qq));
        // The bind button opens a plain AlertDialog whose view is an EditText. The typed id
        // becomes the name and ID that BindingDialog then shows.
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(signIn).getView()).setText("qq-9001");
        click(signIn.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("qq-9001（ID：qq-9001）", text(info, BindingDialog.class, R.id.tv_binding_name));
        tap(dialog(info, BindingDialog.class), R.id.tv_binding_confirm);
        TestSupport.idleUntil(() -> dialog(info, BindingReplaceDialog.class) != null);
        int uid = server("mine-bind").uid;
        assertEquals("已绑定账号：用户" + other.uid + "（ID：" + other.uid + "）",
                text(info, BindingReplaceDialog.class, R.id.tv_binding_old_name));
        assertEquals("当前账号：用户" + uid + "（ID：" + uid + "）", text(info, BindingReplaceDialog.class, R.id.tv_binding_new_name));
        tap(dialog(info, BindingReplaceDialog.class), R.id.tv_binding_replace_change);
        TestSupport.idleUntil(info::isFinishing);
        // The server's accounts map is keyed by account type and id joined with a colon. After the
        // replace, that key must lead to the mine-bind user instead of the other one.
        assertEquals(server("mine-bind"), TestSupport.SERVER.state().accounts.get("QQ:qq-9001"));
        assertEquals(View.GONE, in(mine, R.id.tv_binding_tip).getVisibility());

        // Robolectric does not deliver activity results on its own. The result code the profile
        // screen set is therefore passed back to the main activity by hand, and the coin payout
        // and label refresh are awaited only after this call.
        shadowOf(main).receiveResult(profile, shadowOf(info).getResultCode(), null);
        // The wait needs both the server's integral and the tab's score label to reach 500, so a
        // payout recorded on only one side still fails the test.
        TestSupport.idleUntil(() -> server("mine-bind").integral == 500 && "500".equals(text(in(mine, R.id.tv_score))));
        click(in(mine, R.id.iv_head)); // nothing left to bind
        // The second profile screen is built from the newest started intent, not from the first
        // one. With every binding done, its whole binding row must be hidden.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, opened(main, UserInfoActivity.class)).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.ll_user_binding).getVisibility());
    }

    /**
     * Seeds 800 coins and 3 activity points on the server before the main screen starts, then
     * checks that they show. It then logs out from the settings screen, and expects the name
     * prompt to return and every score and activity label to read zero.
     */
    @Test
    public void logOutClearsTheCoinsAndPointsOnEveryTabAndTheBindingTip() {
        TestSupport.login("mine-logout");
        server("mine-logout").integral = 800;
        server("mine-logout").active = 3;
        MainActivity main = start();
        FreeCarFragment car = openTab(main, 1, FreeCarFragment.class);
        // The free-car tab loads its activity count asynchronously. Waiting for "3" proves the
        // labels were filled before the logout, so the zeros checked later come from the logout
        // itself and not from labels that were never loaded.
        TestSupport.idleUntil(() -> "3".equals(text(in(car, R.id.tv_active))));
        MineFragment mine = mine(main);
        assertEquals("800", text(in(mine, R.id.tv_score)));
        click(in(mine, R.id.iv_setting));
        // next(main) takes the next intent the main activity started, here the settings screen
        // opened by the gear icon.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next(main)).setup().get();
        click(setting.findViewById(R.id.tv_logout));
        assertEquals("点击登录", text(in(mine, R.id.tv_name)));
        assertEquals(View.GONE, in(mine, R.id.tv_binding_tip).getVisibility());
        // This one list covers the labels of three places: the mine tab, the free-car tab and the
        // home total. Each of them must read "0".
        for (View label : new View[]{in(mine, R.id.tv_score), in(mine, R.id.tv_active), in(car, R.id.tv_score),
                in(car, R.id.tv_active), MainTabsTest.home(main, R.id.tv_total_score)}) {
            assertEquals("0", text(label));
        }
    }

    /**
     * Before login, a gated row such as the bag sends the user to LoginActivity. After login, each
     * row id in rows is paired by index with the screen class in screens. The two arrays must
     * therefore keep the same length and order, or opened() fails at the first mismatch.
     */
    @Test
    public void rowsOpenTheirScreensOnceLoggedIn() {
        MainActivity main = start();
        MineFragment mine = mine(main);
        click(in(mine, R.id.ll_my_bag));
        opened(main, LoginActivity.class);
        TestSupport.login("mine-rows");
        int[] rows = {R.id.iv_feedback, R.id.ll_address, R.id.ll_mine_exchange_record, R.id.ll_my_bag, R.id.iv_head,
                R.id.iv_setting, R.id.fm_dry_sheet};
        Class<?>[] screens = {FeedbackActivity.class, MyAddressActivity.class, ExchangeRecordActivity.class,
                MyBackpackActivity.class, UserInfoActivity.class, SettingActivity.class, ExchangeDetailActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(in(mine, rows[i]));
            opened(main, screens[i]);
        }
        // These three rows open dialogs instead of activities. The service icon opens an
        // AlertDialog with a title, the coins row opens a SimpleTipDialog, and the code row opens
        // a ScoreExchangeDialog.
        click(in(mine, R.id.iv_service));
        assertEquals("在线客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(in(mine, R.id.ll_get_score));
        assertEquals("观看广告获取金币兑换福利", text(main, SimpleTipDialog.class, R.id.tv_title));
        click(in(mine, R.id.fm_cd_key));
        assertTrue(dialog(main, ScoreExchangeDialog.class) != null);
        Banner<?, ?> banner = (Banner<?, ?>) in(mine, R.id.banner);
        banner.setCurrentItem(1, false); // swiped to the first page
        shadowOf(Looper.getMainLooper()).idle();
        // The page views live in the RecyclerView that ViewPager2 holds as its first child. The
        // holder at adapter position 1 is the page made current just above, and tapping it must
        // open CardCollectActivity.
        click(((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(1).itemView);
        opened(main, CardCollectActivity.class);
    }

    /**
     * Confirming the tip adds one activity point on the server. The tab then shows 1 and offers
     * another video through a new tip whose title carries the "+1". Confirming that second tip
     * brings both the server and the label to 2.
     */
    @Test
    public void activityPointVideoAddsPointsOnTheServerAndOffersAnother() {
        TestSupport.login("mine-active");
        MainActivity main = start();
        MineFragment mine = mine(main);
        click(in(mine, R.id.ll_get_active));
        assertEquals("观看广告获取活跃度", text(main, SimpleTipDialog.class, R.id.tv_title));
        tap(dialog(main, SimpleTipDialog.class), R.id.tv_confirm);
        // The wait covers both the server count and the follow-up dialog, because both come from
        // the same response and the title is read right after.
        TestSupport.idleUntil(() -> server("mine-active").active == 1 && dialog(main, SimpleTipDialog.class) != null);
        assertEquals("1", text(in(mine, R.id.tv_active)));
        assertEquals("活跃度+1", text(main, SimpleTipDialog.class, R.id.tv_title));
        tap(dialog(main, SimpleTipDialog.class), R.id.tv_confirm);
        TestSupport.idleUntil(() -> "2".equals(text(in(mine, R.id.tv_active))));
        assertEquals(2, server("mine-active").active);
    }

    /**
     * With no wish made yet, the first tap opens EditWishActivity, and submitting a wish finishes
     * it. The second tap pays coins and shows a ScoreChangeTipDialog whose button offers to double
     * them. After confirming, the server total must equal three times the first payment: for
     * example, 50 paid turns into 150.
     */
    @Test
    public void wishRewardPaysCoinsOnceAWishIsMadeAndAVideoDoublesThem() {
        TestSupport.login("mine-wish");
        MainActivity main = start();
        MineFragment mine = mine(main);
        click(in(mine, R.id.rl_wish_list));
        EditWishActivity wish = Robolectric.buildActivity(EditWishActivity.class, next(main)).setup().get();
        ((EditText) wish.findViewById(R.id.et_wish)).setText("一副蓝牙耳机");
        click(wish.findViewById(R.id.tv_submit));
        assertTrue(wish.isFinishing());

        click(in(mine, R.id.rl_wish_list));
        TestSupport.idleUntil(() -> dialog(main, ScoreChangeTipDialog.class) != null);
        // paid is read once the first reward dialog is up, so it holds the server total after the
        // first payment only.
        double paid = server("mine-wish").integral;
        assertTrue(paid > 0);
        assertEquals("立即翻倍", text(main, ScoreChangeTipDialog.class, R.id.tv_score_tip_confirm));
        tap(dialog(main, ScoreChangeTipDialog.class), R.id.tv_score_tip_confirm);
        // The lambda reads paid, so paid must stay effectively final. The follow-up dialog is
        // awaited on its own line because it can show after the server update.
        TestSupport.idleUntil(() -> server("mine-wish").integral == paid * 3);
        TestSupport.idleUntil(() -> dialog(main, ScoreChangeTipDialog.class) != null);
        assertEquals("继续获得", text(main, ScoreChangeTipDialog.class, R.id.tv_score_tip_confirm));

        click(in(mine, R.id.rl_wish_list)); // the reward is taken: a new wish is asked for
        opened(main, EditWishActivity.class);
    }

    /**
     * The spin count is read from the local SpLuckyWheelTimes cache and shown as count/3. Below
     * three, the row opens NineDrawActivity. At three, tapping the row pays the amount shown in
     * tv_sign_times_desc. A second tap shows an already-claimed tip and pays nothing more.
     */
    @Test
    public void threeSpinsTaskOpensTheDrawUntilDoneThenPaysTheShownRewardOnce() {
        TestSupport.login("mine-spins");
        MainActivity main = start();
        MineFragment mine = mine(main);
        assertEquals("转三次转盘（0/3）", text(in(mine, R.id.tv_get_active)));
        click(in(mine, R.id.rl_sign_times));
        opened(main, NineDrawActivity.class);

        for (int i = 0; i < 3; i++) SpLuckyWheelTimes.addLuckyWheelDrawTimes();
        // A new MainActivity is started instead of reusing main, so the tab builds its label again
        // from the three cached spins.
        MainActivity back = start();
        MineFragment tab = mine(back);
        assertEquals("转三次转盘（3/3）", text(in(tab, R.id.tv_get_active)));
        int shown = Integer.parseInt(text(in(tab, R.id.tv_sign_times_desc)));
        assertEquals("金币", text(in(tab, R.id.tv_sign_times_desc2)));
        click(in(tab, R.id.rl_sign_times));
        TestSupport.idleUntil(() -> dialog(back, ScoreChangeTipDialog.class) != null);
        // The delta of 0 makes the check exact: the server's double total must equal the whole
        // number parsed from the label.
        assertEquals(shown, server("mine-spins").integral, 0);
        assertEquals("+" + shown + "金币", text(back, ScoreChangeTipDialog.class, R.id.tv_score_tip_score));
        click(in(tab, R.id.rl_sign_times));
        assertEquals("任务奖励已领取，明天再来哦~", text(back, SimpleTipDialog.class, R.id.tv_title));
        assertEquals(shown, server("mine-spins").integral, 0);
    }

    /**
     * The server record and the local SpScore cache both hold 9000, so the balance is above the
     * threshold whichever one the tab reads. The unit label then reads activity points, and the
     * claim raises server active instead of coins.
     */
    @Test
    public void threeSpinsTaskPaysActivityPointsAboveEightThousandCoins() {
        TestSupport.login("mine-spins-rich");
        server("mine-spins-rich").integral = 9000;
        SpScore.saveScore(9000);
        for (int i = 0; i < 3; i++) SpLuckyWheelTimes.addLuckyWheelDrawTimes();
        MainActivity main = start();
        MineFragment mine = mine(main);
        int shown = Integer.parseInt(text(in(mine, R.id.tv_sign_times_desc)));
        assertEquals("活跃度", text(in(mine, R.id.tv_sign_times_desc2)));
        click(in(mine, R.id.rl_sign_times));
        TestSupport.idleUntil(() -> dialog(main, SimpleTipDialog.class) != null);
        assertEquals(shown, server("mine-spins-rich").active);
        assertEquals("活跃度+" + shown, text(main, SimpleTipDialog.class, R.id.tv_title));
    }

    /**
     * Each of five shares waits until the server total rises above the value read just before that
     * click. before is declared inside the loop, so each lambda captures its own value. A sixth
     * share shows the daily-limit toast and leaves the total unchanged.
     */
    @Test
    public void shareIsPaidFiveTimesADay() {
        TestSupport.login("mine-share");
        MainActivity main = start();
        MineFragment mine = mine(main);
        for (int i = 1; i <= 5; i++) {
            double before = server("mine-share").integral;
            click(in(mine, R.id.rl_share_app));
            TestSupport.idleUntil(() -> server("mine-share").integral > before);
        }
        // After the fifth payment, the test also waits for the reward dialog, so that no UI work
        // from that share is still pending when the sixth click lands.
        TestSupport.idleUntil(() -> dialog(main, ScoreChangeTipDialog.class) != null);
        double paid = server("mine-share").integral;
        click(in(mine, R.id.rl_share_app));
        assertEquals("今日分享已达上限~", ShadowToast.getTextOfLatestToast());
        assertEquals(paid, server("mine-share").integral, 0);
    }

    /**
     * With ads off, the banner frame, the spin task row and the service icon are GONE. Tapping the
     * activity row opens no dialog. A share instead reports its coins in a SimpleTipDialog, and
     * the amount in the title must equal the server's integral for this account.
     */
    @Test
    public void withoutAdsTheBannerServiceAndSpinTaskAreHiddenAndAShareShowsItsCoins() {
        AdConfig.OPEN_AD = false;
        TestSupport.login("mine-no-ads");
        MainActivity main = start();
        MineFragment mine = mine(main);
        for (int id : new int[]{R.id.fl_banner, R.id.rl_sign_times, R.id.iv_service}) {
            assertEquals(View.GONE, in(mine, id).getVisibility());
        }
        click(in(mine, R.id.ll_get_active));
        assertNull(dialog(main, SimpleTipDialog.class));
        click(in(mine, R.id.rl_share_app));
        TestSupport.idleUntil(() -> dialog(main, SimpleTipDialog.class) != null);
        assertEquals("分享成功 获得金币" + server("mine-no-ads").integral,
                text(main, SimpleTipDialog.class, R.id.tv_title));
    }

    /**
     * Before the main screen exists, an exchange is queued directly through MyHttpUtil for pid 7,
     * and a result code of 1 counts as success. With that record in place, the mine tab button
     * shows a red dot. The first guide switches to the mine tab, where the exchange-list dot
     * shows. The second guide opens ExchangeRecordActivity. A later start keeps the dot but hides
     * the first guide.
     */
    @Test
    public void redPointAndGuidesLeadToTheExchangeRecordsWhileAnExchangeNeedsTheUser() {
        TestSupport.login("mine-red");
        AtomicBoolean queued = new AtomicBoolean();
        MyHttpUtil.postWithToken("user_exchange/toNewQueueWelfareExchange", Map.of("pid", "7", "doTask", "2"))
                .execute(new ClassCallBack<Result<Object>>() {
                    public void onResponse(Result<Object> response, int id) {
                        queued.set(response.getResultCode() == 1);
                    }

                    public void onError(Call call, Exception e, int id) {
                    }
                });
        // The queue request is asynchronous. Starting the main screen before it succeeds would
        // leave no record for the red dot to report.
        TestSupport.idleUntil(queued::get);
        MainActivity main = start();
        TestSupport.idleUntil(() -> main.findViewById(R.id.am_mine_red_point).isShown());
        click(main.findViewById(R.id.cl_guide_my));
        // The tab was switched by the guide and not by openTab, so the fragment is looked up in
        // the fragment manager. idleUntil then waits for it to resume before reading its dot.
        MineFragment mine = MainTabsTest.find(main.getSupportFragmentManager(), MineFragment.class);
        TestSupport.idleUntil(() -> mine.isResumed() && in(mine, R.id.fm_exchange_list_red_point).isShown());
        click(main.findViewById(R.id.cl_guide_exchange_record));
        opened(main, ExchangeRecordActivity.class);

        MainActivity again = start(); // the guides show once
        TestSupport.idleUntil(() -> again.findViewById(R.id.am_mine_red_point).isShown());
        assertEquals(View.GONE, again.findViewById(R.id.cl_guide_my).getVisibility());
    }
}
