/*
 * Drives the app's sign-in flows end to end under Robolectric. Each test seeds an account's
 * sign-in record in TestSupport.SERVER's state, builds MainActivity, and taps through MineFragment
 * and the dialogs. It then checks both the views and the server record. Dialogs are found by a
 * depth-first search of the fragment managers and waited on with TestSupport.idleUntil, because
 * responses and dialog changes arrive on later looper turns. AdConfig.OPEN_AD is static, so the
 * one test that turns ads off relies on adsOn to turn them back on.
 */
package com.pritania.signin;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.FragmentExchangeInfoActivity;
import com.pritania.adapter.SignInResultAdapter;
import com.pritania.adapter.WelfareChoicePagerAdapter;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.ChoiceWelfareDialog;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.entity.Product;
import com.pritania.entity.SignResultBean;
import com.pritania.fragment.MineFragment;
import com.pritania.util.DateUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;

import server.State;

/** The 7-day sign-in opened from the mine tab and the home guide, its make-up, rewards and the dialogs around it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Built afresh by start in each test; every helper that looks for fragments or started
     * activities goes through it.
     */
    private MainActivity main;
    /**
     * The account's record in the server state, looked up under the "Phone:" key prefix. Tests
     * seed it before the activity starts and read it back to check what each flow changed.
     */
    private State.User user;

    @After
    public void adsOn() {
        // OPEN_AD is a static flag that outlives the test instance, so the no-ads test would
        // otherwise leave later tests in the same run without ads.
        AdConfig.OPEN_AD = true;
    }

    /** Logs the account in with its sign-in state on the server (days signed, the last one so many days ago). */
    private void start(String account, int signDays, int lastSignDaysAgo) {
        // Seeding happens after login but before MainActivity is built, so the screen's first load
        // already sees it. A negative lastSignDaysAgo stores no last sign at all. For example,
        // start(a, 1, 2) leaves one day signed two days ago, so yesterday is missed and the dialog
        // offers a make-up.
        TestSupport.login(account);
        user = TestSupport.SERVER.state().accounts.get("Phone:" + account);
        user.signDays = signDays;
        user.lastSign = lastSignDaysAgo < 0 ? null : LocalDate.now().minusDays(lastSignDaysAgo);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until MineFragment has a view, because mine() and openFromMineTab dereference it
        // without checking.
        TestSupport.idleUntil(() -> find(main.getSupportFragmentManager(), MineFragment.class) != null);
    }

    private View mine(int id) {
        return find(main.getSupportFragmentManager(), MineFragment.class).requireView().findViewById(id);
    }

    /** A tap apart from the last one (FastClickUtil and the dialogs' own guards), then the app runs on. */
    private static void tap(View view) {
        FastClickUtil.isFastClick(View.NO_ID);
        // performClick returns true only when a click listener ran, so tapping a view with no
        // listener fails the test here.
        assertTrue(view.performClick());
        // A full second of looper time lets posted work and time-based click guards run before the
        // next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Searches depth-first over the manager's fragments and their children, returning the
        // first match in list order.
        for (Fragment f : manager.getFragments()) {
            // A fragment without a view is skipped, so a dialog being torn down already counts as
            // gone for gone().
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            // Only added fragments are descended into, since a detached fragment throws when asked
            // for its child manager.
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    private <T extends Fragment> T shown(Class<T> type) {
        TestSupport.idleUntil(() -> find(main.getSupportFragmentManager(), type) != null);
        return find(main.getSupportFragmentManager(), type);
    }

    private void gone(Class<? extends Fragment> type) {
        TestSupport.idleUntil(() -> find(main.getSupportFragmentManager(), type) == null);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    private SignInDialog openFromMineTab() {
        tap(mine(R.id.ll_sign_in));
        return shown(SignInDialog.class);
    }

    /** Taps the confirm button once per video asked for; each unfinished one redraws the progress. */
    private void watchVideos(int count) {
        // The count must equal the number of videos the dialog asks for; the progress bar's max is
        // checked against it on every round. For count 5, taps one to four each wait for the
        // progress to reach 1 to 4, and the fifth is left to open the result dialog.
        for (int i = 1; i <= count; i++) {
            SignInDialog dialog = shown(SignInDialog.class);
            ProgressBar progress = dialog.requireView().findViewById(R.id.progressBar);
            assertEquals(count, progress.getMax());
            tap(dialog.requireView().findViewById(R.id.rl_sign_in_confirm));
            // Copied to an effectively final local so the lambda can use it.
            int watched = i;
            if (i < count) TestSupport.idleUntil(() -> progress.getProgress() == watched);
        }
    }

    /** The rewards a result dialog lists, as "name*count". */
    private static String rewards(Fragment dialog, int list) {
        StringBuilder out = new StringBuilder();
        // Reads the adapter's data rather than the drawn rows, so rows not laid out yet still
        // count. Entries join with single spaces, as in "金币*500 活跃度*30".
        RecyclerView rv = dialog.requireView().findViewById(list);
        for (SignResultBean.FragmentsBean b : ((SignInResultAdapter) rv.getAdapter()).getData()) {
            out.append(out.length() > 0 ? " " : "").append(b.getName()).append('*').append(b.getCount());
        }
        return out.toString();
    }

    private Intent next(Class<?> screen) {
        // Pops the next started activity off the shadow, so each start is checked once. A missing
        // start fails with a NullPointerException on the next line.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void todaysSignIsRecordedWithItsRewardAndASecondIsRefused() {
        start("signin-today", 0, -1);
        SignInDialog dialog = openFromMineTab();
        assertEquals("签到任务", text(dialog, R.id.iv_sign_text));
        assertEquals("立即签到", text(dialog, R.id.tv_sign_in_confirm));
        assertEquals("观看1次视频即可获得金币*288", text(dialog, R.id.tv_sign_desc));
        watchVideos(1);
        SignInResultDialog result = shown(SignInResultDialog.class);
        gone(SignInDialog.class);
        assertEquals("签到成功，已连续签到1天", text(result, R.id.tv_sign_in_result_day));
        assertEquals("金币*288", rewards(result, R.id.rv_sign_in_result));
        assertEquals(1, user.signDays);
        assertEquals(LocalDate.now(), user.lastSign);
        assertEquals(288, user.integral, 0);
        assertEquals("288", ((TextView) mine(R.id.tv_score)).getText().toString());
        tap(result.requireView().findViewById(R.id.tv_sign_in_result_confirm));
        gone(SignInResultDialog.class);

        // Reopened after the result closes, the dialog shows today as done and refuses a second
        // sign with a toast, leaving the server record unchanged.
        dialog = openFromMineTab();
        assertEquals("已签到", text(dialog, R.id.tv_sign_in_confirm));
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.tv_sign_in_status_day1).getVisibility());
        tap(dialog.requireView().findViewById(R.id.rl_sign_in_confirm));
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.signDays);
        assertEquals(288, user.integral, 0);
    }

    @Test
    public void aMissedDayIsMadeUpThenTodayIsStillToSign() {
        // One day signed, the last two days ago: yesterday is missed, so the dialog opens on a
        // make-up that takes five videos.
        start("signin-sup", 1, 2);
        SignInDialog dialog = openFromMineTab();
        assertEquals("补签任务", text(dialog, R.id.iv_sign_text));
        assertEquals("完成补签任务", text(dialog, R.id.tv_sign_in_confirm));
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.iv_sign_in_status_sup2).getVisibility());
        watchVideos(5);
        SupSignInResultDialog result = shown(SupSignInResultDialog.class);
        assertEquals("补签成功，已补签第2天", text(result, R.id.tv_sup_sign_in_result_day));
        assertEquals("活跃度*20", rewards(result, R.id.rv_sup_sign_in_result));
        assertEquals(2, user.signDays);
        // The make-up dates the last sign to yesterday, not today. That is why the dialog comes
        // back at once for today's sign, now the third day.
        assertEquals(LocalDate.now().minusDays(1), user.lastSign);
        assertEquals(20, user.active);
        assertEquals("20", ((TextView) mine(R.id.tv_active)).getText().toString());

        tap(result.requireView().findViewById(R.id.tv_sup_sign_in_result_confirm));
        dialog = shown(SignInDialog.class);
        assertEquals("签到任务", text(dialog, R.id.iv_sign_text));
        assertEquals("立即签到", text(dialog, R.id.tv_sign_in_confirm));
        assertEquals("观看1次视频即可获得金币*888", text(dialog, R.id.tv_sign_desc));
    }

    @Test
    public void aMakeUpGivenUpRestartsTheCycle() {
        // Three days signed with yesterday missed. The first round of the give-up dialog continues
        // and keeps the make-up; the second gives it up.
        start("signin-give-up", 3, 2);
        tap(openFromMineTab().requireView().findViewById(R.id.tv_sign_in_give_up_sup));
        tap(shown(GiveUpSupSignInDialog.class).requireView().findViewById(R.id.tv_sign_continue));
        SignInDialog dialog = shown(SignInDialog.class);
        assertEquals("补签任务", text(dialog, R.id.iv_sign_text));
        tap(dialog.requireView().findViewById(R.id.tv_sign_in_give_up_sup));
        tap(shown(GiveUpSupSignInDialog.class).requireView().findViewById(R.id.tv_sign_give_up));
        dialog = shown(SignInDialog.class);
        assertEquals("立即签到", text(dialog, R.id.tv_sign_in_confirm));
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.tv_sign_in_give_up_sup).getVisibility());
        // Giving up changes nothing on the server; the count drops to 1 only with the next sign.
        assertEquals(3, user.signDays);
        watchVideos(1);
        assertEquals("签到成功，已连续签到1天", text(shown(SignInResultDialog.class), R.id.tv_sign_in_result_day));
        assertEquals(1, user.signDays);
        assertEquals(LocalDate.now(), user.lastSign);
    }

    @Test
    public void theMadeUpSixthDayTicketIsClaimedOnItsScreenAndTheDialogMovesOn() {
        // Five days signed and yesterday missed, so the make-up is for day six and takes fourteen
        // videos.
        start("signin-day6", 5, 2);
        openFromMineTab();
        watchVideos(14);
        SupSignInResultDialog result = shown(SupSignInResultDialog.class);
        assertEquals("60福券*1", rewards(result, R.id.rv_sup_sign_in_result));
        assertTrue(user.ticketRight);
        tap(result.requireView().findViewById(R.id.tv_sup_sign_in_result_confirm));
        SignInDialog dialog = shown(SignInDialog.class);
        // With the ticket earned but not claimed, the confirm button leads to the claim screen
        // instead of a sign.
        assertEquals("去领福券", text(dialog, R.id.tv_sign_in_confirm));
        assertEquals("补签完成，去领福券吧", text(dialog, R.id.tv_sign_desc));
        tap(dialog.requireView().findViewById(R.id.rl_sign_in_confirm));
        Intent intent = next(FragmentExchangeInfoActivity.class);
        assertEquals(0, intent.getIntExtra(FragmentExchangeInfoActivity.KEY_ID, -1));
        assertEquals(Constant.TICKET_NAME, intent.getStringExtra(FragmentExchangeInfoActivity.KEY_NAME));

        // The claim screen is built from the very intent the dialog started, so its id and name
        // extras reach it unchanged.
        FragmentExchangeInfoActivity claim = Robolectric.buildActivity(FragmentExchangeInfoActivity.class, intent).setup().get();
        ((EditText) claim.findViewById(R.id.et_exchange_info_user_account)).setText("10001");
        tap(claim.findViewById(R.id.tv_exchange_info_confirm));
        TestSupport.idleUntil(claim::isFinishing);
        assertFalse(user.ticketRight);
        assertTrue(TestSupport.SERVER.state().orders.values().stream()
                .anyMatch(o -> o.user == user && o.product.pid == 1 && "10001".equals(o.account)));
        // The sign-in dialog opened before the claim stays in main. Once the claim is done, it
        // moves on to today's sign, the seventh day with twenty videos.
        TestSupport.idleUntil(() -> "立即签到".equals(text(dialog, R.id.tv_sign_in_confirm)));
        assertEquals("观看20次视频即可获得商品免费选", text(dialog, R.id.tv_sign_desc));
    }

    @Test
    public void theSeventhDayFromTheHomeGuideGivesAFreeChoiceOfTheBackendsProducts() {
        // Six days signed and the last one yesterday, so today is day seven.
        start("signin-day7", 6, 1);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int step = 0; step < 2; step++) { // the guide's two steps, the second over the sign-in entry
            // The guide is taken to be the topmost decor child whose class name contains Guide.
            TestSupport.idleUntil(() -> decor.getChildAt(decor.getChildCount() - 1).getClass().getName().contains("Guide"));
            tap(decor.getChildAt(decor.getChildCount() - 1));
        }
        watchVideos(20);
        SignInResultDialog result = shown(SignInResultDialog.class);
        assertEquals("商品免费选*1", rewards(result, R.id.rv_sign_in_result));
        assertEquals(1, user.freeChoice);
        tap(result.requireView().findViewById(R.id.tv_sign_in_result_confirm));

        SignInDialog dialog = openFromMineTab();
        assertEquals("去选福利", text(dialog, R.id.tv_sign_in_confirm));
        tap(dialog.requireView().findViewById(R.id.rl_sign_in_confirm));
        ChoiceWelfareDialog choice = shown(ChoiceWelfareDialog.class);
        gone(SignInDialog.class);
        TabLayout tabs = choice.requireView().findViewById(R.id.tab_layout);
        // The tabs come from the backend, so the test waits for all three before reading their
        // titles.
        TestSupport.idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("数码 美妆 零食", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // Confirming before any product is picked is refused with a toast and leaves the dialog
        // open.
        tap(choice.requireView().findViewById(R.id.tv_choice_skin_confirm));
        assertEquals("请选择一种奖品", ShadowToast.getTextOfLatestToast());
        ViewPager pager = choice.requireView().findViewById(R.id.vp_choice_skin);
        Fragment page = ((WelfareChoicePagerAdapter) pager.getAdapter()).getItem(0);
        // The first page is an adapter item whose view and list fill in later; its second row is
        // the product picked.
        TestSupport.idleUntil(() -> page.getView() != null
                && ((RecyclerView) page.requireView().findViewById(R.id.rv_welfare)).getChildCount() == 2);
        RecyclerView products = page.requireView().findViewById(R.id.rv_welfare);
        assertEquals("充电宝", ((TextView) products.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        tap(products.getChildAt(1).findViewById(R.id.iw_btn));
        tap(choice.requireView().findViewById(R.id.tv_choice_skin_confirm));
        gone(ChoiceWelfareDialog.class);
        Intent intent = next(ExchangeInfoActivity.class);
        assertEquals(3, intent.getIntExtra(ExchangeInfoActivity.KEY_STATUS, 0));
        assertEquals(3, ((Product) intent.getSerializableExtra(ExchangeInfoActivity.KEY_PRODUCT)).getPid());
        // TestSupport.exchangeToANewAddress completes the exchange with that intent. Afterwards
        // the free choice is used up and the dialog refuses another.
        TestSupport.exchangeToANewAddress(intent, user);
        assertEquals(0, user.freeChoice);
        dialog = openFromMineTab();
        assertEquals("已选福利", text(dialog, R.id.tv_sign_in_confirm));
        tap(dialog.requireView().findViewById(R.id.rl_sign_in_confirm));
        assertEquals("已经选过福利啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAdsEachTapCountsAsAVideoAndTheAdTextIsHidden() {
        // Turned off before start so the activity and its dialogs are built with ads off.
        AdConfig.OPEN_AD = false;
        start("signin-no-ads", 4, 1);
        SignInDialog dialog = openFromMineTab();
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.tv_sign_desc).getVisibility());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.iv_ad_logo).getVisibility());
        // Even without ads the day still takes ten taps, each counted as one video.
        watchVideos(10);
        assertEquals("金币*500 活跃度*30", rewards(shown(SignInResultDialog.class), R.id.rv_sign_in_result));
        assertEquals(5, user.signDays);
        assertEquals(500, user.integral, 0);
        assertEquals(30, user.active);
    }

    @Test
    public void theSixthDayTicketIsClaimedOnceAndASignMadeElsewhereIsRefused() {
        // Six days signed, the last today, so the sixth-day ticket is still to claim.
        start("signin-rules", 6, 0);
        SignInDialog dialog = openFromMineTab();
        assertEquals("去领福券", text(dialog, R.id.tv_sign_in_confirm));
        tap(dialog.requireView().findViewById(R.id.rl_sign_in_confirm));
        gone(SignInDialog.class);
        next(FragmentExchangeInfoActivity.class);

        // An order for product 1 at stage 6 is put straight into the server state, keyed by an id
        // built from the account's uid. The next open then sees the ticket as claimed.
        State.Order order = new State.Order(); // the ticket claimed on that screen
        order.id = 90000 + user.uid;
        order.user = user;
        order.product = TestSupport.SERVER.state().products.get(1);
        order.session = TestSupport.SERVER.state().session(1);
        order.stage = 6;
        TestSupport.SERVER.state().orders.put(order.id, order);
        dialog = openFromMineTab();
        assertEquals("已领福券", text(dialog, R.id.tv_sign_in_confirm));
        assertEquals("兑换大礼包", text(dialog, R.id.tv_sign_in_reward_count_day6));
        tap(dialog.requireView().findViewById(R.id.rl_sign_in_confirm));
        assertEquals("已经领过福券啦", ShadowToast.getTextOfLatestToast());
        tap(dialog.requireView().findViewById(R.id.iv_sign_in_close));
        gone(SignInDialog.class);

        // The server is set back to a due first day so the dialog opens ready to sign, then moved
        // to signed today before the tap. The sign request is refused with a toast, no result
        // dialog appears and no coins are added.
        user.signDays = 0; // a new cycle, signed on another device while the dialog is open
        user.lastSign = LocalDate.now().minusDays(3);
        dialog = openFromMineTab();
        user.signDays = 1;
        user.lastSign = LocalDate.now();
        tap(dialog.requireView().findViewById(R.id.rl_sign_in_confirm));
        TestSupport.idleUntil(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(find(main.getSupportFragmentManager(), SignInResultDialog.class));
        assertEquals(1, user.signDays);
        assertEquals(0, user.integral, 0);
    }

    @Test
    public void aRedeemCodeAddsItsCoinsOnceAndAReusedCodeIsRefused() {
        // Registered before start so the code exists before any request; it is worth 300 coins.
        TestSupport.SERVER.state().codes.put("SIGNIN300", 300);
        start("signin-code", 0, -1);
        tap(mine(R.id.fm_cd_key));
        ScoreExchangeDialog dialog = shown(ScoreExchangeDialog.class);
        ((EditText) dialog.requireView().findViewById(R.id.et_score_exchange_code)).setText("SIGNIN300");
        tap(dialog.requireView().findViewById(R.id.tv_score_exchange_confirm));
        gone(ScoreExchangeDialog.class);
        assertEquals("兑换成功，金币+300", ShadowToast.getTextOfLatestToast());
        assertEquals(300, user.integral, 0);
        assertEquals("300", ((TextView) mine(R.id.tv_score)).getText().toString());

        tap(mine(R.id.fm_cd_key));
        ScoreExchangeDialog again = shown(ScoreExchangeDialog.class);
        ((EditText) again.requireView().findViewById(R.id.et_score_exchange_code)).setText("SIGNIN300");
        tap(again.requireView().findViewById(R.id.tv_score_exchange_confirm));
        // The refusal arrives after the request returns, hence the wait; the dialog stays open and
        // the coins stay at 300.
        TestSupport.idleUntil(() -> "该兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300, user.integral, 0);
        assertTrue(again.isAdded());
    }

    @Test
    public void backOffersCoinVideosWhoseTenthPaysTheTripleItShowsOrLeaves() {
        start("signin-quit", 0, -1);
        main.onBackPressed();
        tap(shown(QuitDialog.class).requireView().findViewById(R.id.tv_quit_confirm));
        ScoreChangeTipDialog coins = shown(ScoreChangeTipDialog.class);
        assertEquals("+" + (int) user.integral + "金币", text(coins, R.id.tv_score_tip_score));
        double first = user.integral;
        // The offered video credits double the first amount: with a first of 10, the total goes to
        // 30 and the next tip shows +20.
        tap(coins.requireView().findViewById(R.id.tv_score_tip_confirm)); // doubled
        TestSupport.idleUntil(() -> user.integral == 3 * first);
        coins = shown(ScoreChangeTipDialog.class);
        assertEquals("+" + (int) (2 * first) + "金币", text(coins, R.id.tv_score_tip_score));
        // Today's video count is kept under a yyyyMMdd-dated key; setting it to nine makes the
        // next video the tenth of the day.
        SPUtils.put(main, "ad_times" + DateUtil.format("yyyyMMdd", new Date()), 9L); // nine videos today
        tap(coins.requireView().findViewById(R.id.tv_score_tip_confirm));
        assertEquals(10, ScoreManager.getInstance().getTimes(main));
        TestSupport.idleUntil(() -> user.integral > 3 * first);
        ScoreChangeTipDialog tenth = shown(ScoreChangeTipDialog.class);
        int paid = (int) (user.integral - 3 * first);
        assertEquals("+" + paid + "金币", text(tenth, R.id.tv_score_tip_score));
        // The tenth payment is read as the rise in coins; it must match the tip and be divisible
        // by three.
        assertEquals(0, paid % 3);

        // Closing the tip without watching, then choosing cancel in the quit dialog, finishes the
        // activity.
        tap(tenth.requireView().findViewById(R.id.iv_score_tip_close));
        main.onBackPressed();
        tap(shown(QuitDialog.class).requireView().findViewById(R.id.tv_quit_cancel));
        assertTrue(main.isFinishing());
    }
}
