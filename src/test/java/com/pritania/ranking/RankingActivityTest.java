/*
 * Tests the ranking screen under Robolectric against the in-process test server State. In that
 * screen, a user's order in a timed session builds floors against bot players to rise in rank.
 * open() logs in, creates an order through RankingModel, edits the server-side State.Order, then
 * launches the screen the way the app does and keeps its controller, so tests can pause, resume,
 * recreate or destroy it. Dialogs are found by fragment tag. click() spaces taps past the app's
 * double-tap guard and then runs the main looper. Animations are scaled to zero around each test.
 * Tests that change shared static or server values put them back in a finally block or at the end.
 */
package com.pritania.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.DrawLotteryActivity;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.ExchangeInfoUpdateActivity;
import com.pritania.activity.ModifySkinOrderInfoActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.adapter.RankingListNewAdapter;
import com.pritania.cache.guide.SpGuide;
import com.pritania.config.Constant;
import com.pritania.dialog.RankingResultDialog;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.RealOrderBean;
import com.pritania.model.ExchangeModel;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.Util;
import com.pritania.util.guide.rank.RankGuideUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    /**
     * Comes from the static TestSupport.SERVER, so every test shares one server state: orders,
     * sessions and users created here stay for the whole run.
     */
    private final State state = TestSupport.SERVER.state();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by launch(), so tests can drive the lifecycle of the most recently launched screen.
     */
    private ActivityController<RankingActivity> controller;
    private State.Order order;
    /**
     * Static, so the time of the previous tap carries across tests. This way the first tap of a
     * test still waits if the last test tapped moments before.
     */
    private static long lastClick;

    /** Animations end at once, as with the developer option off (the barrage animates without end otherwise). */
    @Before
    public void noAnimations() throws Exception {
        // ValueAnimator.setDurationScale is not in the public SDK surface, so it is called through
        // reflection with a null receiver because it is static. A scale of 0 makes every animator
        // jump to its end.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    @After
    public void restoreAnimations() throws Exception {
        // The duration scale is process-wide, so it is set back to 1 to leave animations normal
        // for other test classes.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
    }

    /** Logs in, queues for the product through the app's model, seeds the order, and opens the screen as the exchange list does. */
    private RankingActivity open(String account, int pid, Consumer<State.Order> seed) {
        TestSupport.login(account);
        int[] id = {0};
        // The server's answer arrives asynchronously. The callback stores the new order id in a
        // one-element array, because a lambda can only capture effectively final locals, and
        // idleUntil waits until the id is set.
        RankingModel.getInstance().startNextOrder(null, pid, 2, new RealOrderBean(), bean -> id[0] = bean.getId());
        TestSupport.idleUntil(() -> id[0] > 0);
        order = state.orders.get(id[0]);
        order.session.bots.forEach(b -> b.rate = 0); // the other players' floors hold still while the test looks
        // seed runs after the bots are frozen and before the launch, so the screen's first load
        // already sees the seeded count, end time or user data.
        if (seed != null) seed.accept(order);
        RankingActivity a = launch(id[0], pid);
        // The title is filled from the server's answer. Waiting until it is non-empty means the
        // queue data has loaded before a test reads any label.
        TestSupport.idleUntil(() -> !text(a, R.id.tv_title_name).isEmpty());
        return a;
    }

    private RankingActivity launch(int id, int pid) {
        RankingActivity.launch(app, id, pid);
        // RankingActivity.launch starts the screen from the Application context. Robolectric
        // records that intent, and getNextStartedActivity takes it off the queue, so the screen is
        // built with the exact extras a real launch carries. setup() then runs create, start and
        // resume.
        controller = Robolectric.buildActivity(RankingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static String text(RankingActivity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        // Every view passed here must be a TextView; any other view fails with a
        // ClassCastException.
        return ((TextView) v).getText().toString();
    }

    private static DialogFragment dialog(RankingActivity a, String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits until a dialog is shown and its view is built. */
    private static View shown(RankingActivity a, String tag) {
        TestSupport.idleUntil(() -> dialog(a, tag) != null && dialog(a, tag).getView() != null);
        // requireView is safe to call only after the wait, because the wait has already checked
        // that both the fragment and its view exist.
        return dialog(a, tag).requireView();
    }

    /** A tap, spaced out from the last one past the app's double-tap guard. */
    private static void click(View v) {
        // The earliest allowed time is computed from the last tap, and then wall-clock time is
        // polled while the looper runs. For example, a tap at t=1000 lets the next one through
        // only after t=1600.
        long next = lastClick + 600;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > next);
        v.performClick();
        lastClick = System.currentTimeMillis();
        // Running the main looper after the tap lets handlers posted by the click run before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * First waits for the label to show count, then checks that the server's order agrees. The
     * rank label must also match the server's own position for the order.
     */
    private void waitForCount(RankingActivity a, int count) {
        TestSupport.idleUntil(() -> text(a, R.id.tv_my_rank_count).equals(String.valueOf(count)));
        assertEquals(count, order.count);
        assertEquals(String.valueOf(state.position(order)), text(a, R.id.tv_my_rank_num));
    }

    /**
     * For pid 2, checks the prize name, the session number used as the title, a count of 0, the
     * current rank and 9 builds left. The first three places have their own labels. The list holds
     * the next seven, so ranking index i+3 must match adapter position i: position 0 is fourth
     * place. The session ranking therefore needs at least ten entries.
     */
    @Test
    public void showsTheQueueFromTheServer() {
        RankingActivity a = open("rank-show", 2, null);
        assertEquals("奖品:蓝牙耳机", text(a, R.id.tv_exchange_good_name));
        assertEquals(order.session.num, text(a, R.id.tv_title_name));
        assertEquals("0", text(a, R.id.tv_my_rank_count));
        assertEquals(String.valueOf(state.position(order)), text(a, R.id.tv_my_rank_num));
        assertEquals("本轮剩余次数：9", text(a, R.id.tv_ranking_take_count));
        List<State.Entry> ranking = state.ranking(order.session);
        assertEquals(String.valueOf(ranking.get(0).count), text(a, R.id.tv_first_count));
        assertEquals(String.valueOf(ranking.get(2).count), text(a, R.id.tv_third_count));
        RankingListNewAdapter adapter = (RankingListNewAdapter) ((RecyclerView) a.findViewById(R.id.rv_ranking)).getAdapter();
        assertEquals(7, adapter.getItemCount());
        for (int i = 0; i < 7; i++) assertEquals(ranking.get(i + 3).id, adapter.getData().get(i).getId());
        // the order's delivery details
        click(a.findViewById(R.id.tv_exchange_good_name_edit));
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(ExchangeInfoUpdateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(order.id, edit.getIntExtra(ExchangeInfoUpdateActivity.KEY_ID, 0));
    }

    /**
     * Constant.IS_SKIN is static, so it is set back in finally even if an assertion fails. The
     * order comes from exchangeNewUserWelfare with game account fields, and its edit link opens
     * ModifySkinOrderInfoActivity filled in from those fields. An empty server area is refused
     * with a toast. A valid edit is saved on the server and shows again when the screen reopens.
     */
    @Test
    public void skinVariantEditsTheGameAccount() {
        Constant.IS_SKIN = true;
        try {
            TestSupport.login("rank-skin");
            int[] id = {0};
            ExchangeModel.getInstance().exchangeNewUserWelfare(null, 21, 2, "和平精英", "QQ", "安卓", "QQ区", "G-77", "", 9,
                    new CommonCallBack<ExchangeBean>() {
                        public void onCallBack(ExchangeBean bean) { id[0] = bean.getId(); }
                        public void onError() { }
                    });
            TestSupport.idleUntil(() -> id[0] > 0);
            // This order was not made through open(), so the test launches the screen directly
            // with the id the callback returned.
            RankingActivity a = launch(id[0], 21);
            TestSupport.idleUntil(() -> text(a, R.id.tv_exchange_good_name).equals("奖品:和平精英套装"));
            click(a.findViewById(R.id.tv_exchange_good_name_edit));
            Intent edit = shadowOf(app).getNextStartedActivity();
            assertEquals(ModifySkinOrderInfoActivity.class.getName(), edit.getComponent().getClassName());
            ModifySkinOrderInfoActivity info = Robolectric.buildActivity(ModifySkinOrderInfoActivity.class, edit).setup().get();
            TestSupport.idleUntil(() -> text(info.findViewById(R.id.et_game_id)).equals("G-77"));
            assertEquals("QQ区", text(info.findViewById(R.id.et_service_area)));
            ((TextView) info.findViewById(R.id.et_service_area)).setText("");
            click(info.findViewById(R.id.tv_confirm));
            assertEquals("请填写区服和角色名", ShadowToast.getTextOfLatestToast());
            ((TextView) info.findViewById(R.id.et_service_area)).setText("微信区");
            ((RadioGroup) info.findViewById(R.id.rg_login_type)).getChildAt(1).performClick();
            ((RadioGroup) info.findViewById(R.id.rg_platform)).getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the confirm drops taps within 500 ms
            // By now the area has been refilled and the second option of each radio group picked.
            // The saved record's toString must show the new area, login type and platform, while
            // the other fields stay as they were created.
            click(info.findViewById(R.id.tv_confirm));
            TestSupport.idleUntil(info::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("{gameType=和平精英, loginType=微信, platform=苹果, serviceArea=微信区, gameId=G-77, contact=, remark=, contactType=}",
                    state.orders.get(id[0]).skin.toString());
            // The second edit screen is built from the same intent, so it loads the saved record
            // from the server instead of the values first typed.
            ModifySkinOrderInfoActivity again = Robolectric.buildActivity(ModifySkinOrderInfoActivity.class, edit).setup().get();
            TestSupport.idleUntil(() -> text(again.findViewById(R.id.et_service_area)).equals("微信区"));
            RadioGroup platform = again.findViewById(R.id.rg_platform);
            assertEquals("苹果", text(again.findViewById(platform.getCheckedRadioButtonId())));
        } finally {
            Constant.IS_SKIN = false;
        }
    }

    @Test
    public void buildingAFloorRaisesCountAndRank() {
        // Sets the order's count to one below the count of the second-to-last ranking entry. For
        // example, if that entry has 12 floors, the order starts at 11, one build makes it 12, and
        // the rank must then be strictly better than before.
        RankingActivity a = open("rank-build", 3, o -> o.count = state.ranking(o.session).get(state.ranking(o.session).size() - 2).count - 1);
        int before = state.position(order), floors = order.count + 1;
        assertEquals(String.valueOf(before), text(a, R.id.tv_my_rank_num));
        click(a.findViewById(R.id.cl_rank_rush));
        waitForCount(a, floors);
        assertEquals(0, order.takeCount);
        assertTrue(state.position(order) < before);
    }

    /**
     * The seed leaves a window of one build, with no builds taken. The first build succeeds, uses
     * up the limit, and the label switches to a countdown. A second build shows the RankingTimeOut
     * dialog, and the count stays at 1.
     */
    @Test
    public void usedUpWindowUnlocksOneByVideoThenRefuses() {
        RankingActivity a = open("rank-spent", 4, o -> {
            o.takeCount = 0;
            o.limit = 1;
        });
        click(a.findViewById(R.id.cl_rank_rush));
        waitForCount(a, 1);
        assertEquals(0, order.limit);
        assertTrue(text(a, R.id.tv_ranking_take_count).startsWith("次数将在"));

        click(a.findViewById(R.id.cl_rank_rush));
        assertTrue(text(shown(a, "RankingTimeOut").findViewById(R.id.tv_content)).contains("本时段的垒楼次数已经用完咯"));
        assertEquals(1, order.count);
    }

    /**
     * The test waits until the card image is the active picture before tapping it. Confirming the
     * reminder uses the card: the server marks it used, adds at least 20 floors, and the result
     * dialog and count label both show the new count. Closing the result offers the prize, and
     * after that the card turns grey and a new tap only shows a once-per-session toast.
     */
    @Test
    public void sprintCardAddsFloorsOncePerSession() {
        RankingActivity a = open("rank-card", 5, null);
        ImageView card = a.findViewById(R.id.ar_rush_image);
        TestSupport.idleUntil(() -> shadowOf(card.getDrawable()).getCreatedFromResId() == R.mipmap.bg_my_rank_rush);
        click(a.findViewById(R.id.cl_my_rank_rush));
        click(shown(a, "RankingRemind").findViewById(R.id.tv_confirm));
        View result = shown(a, "RankingRushResult");
        assertTrue(order.cardUsed);
        assertTrue(order.count >= 20);
        assertEquals("本次冲刺增加" + order.count + "层楼", text(result.findViewById(R.id.tv_rush_floors)));
        assertEquals(String.valueOf(order.count), text(a, R.id.tv_my_rank_count));
        // closing the result after crossing 20 floors offers the prize
        click(result.findViewById(R.id.tv_confirm));
        shown(a, "no_exchange_record");

        // The card image is swapped only after the screen refreshes, so the test polls for the
        // grey resource instead of checking it once.
        TestSupport.idleUntil(() -> shadowOf(card.getDrawable()).getCreatedFromResId() == R.mipmap.zoom_gray);
        click(a.findViewById(R.id.cl_my_rank_rush));
        TestSupport.idleUntil(() -> "冲刺卡本场次已经使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutACardTheRafflePoolIsOffered() {
        // Marks every card the user owns as used. Inside idleUntil the tap is repeated on each
        // poll until the reminder is found, so the test does not depend on when the first tap
        // takes effect. The reminder's confirm button must open RafflePoolActivity and leave the
        // order's card flag false.
        RankingActivity a = open("rank-nocard", 1, o -> o.user.cards.forEach(c -> c.used = true));
        TestSupport.idleUntil(() -> {
            click(a.findViewById(R.id.cl_my_rank_rush));
            return dialog(a, "RankingRemind") != null;
        });
        View remind = shown(a, "RankingRemind");
        assertEquals("冲刺卡", text(remind.findViewById(R.id.tv_title)));
        click(remind.findViewById(R.id.tv_confirm));
        assertEquals(RafflePoolActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(order.cardUsed);
    }

    @Test
    public void lastDayHelpCopiesTheTextAndListsHelpers() {
        // Inside the seed, the session is set to end two hours after server time, which puts it in
        // its last day. A second account then helps the order through friendHelp and must get
        // "success". The owner logs back in before the launch, so the helper list holds exactly
        // one entry.
        RankingActivity a = open("rank-help", 6, o -> {
            o.session.endAt = state.now() + 2 * State.HOUR;
            TestSupport.login("rank-friend");
            String[] res = {null};
            RankingModel.getInstance().friendHelp(null, o.id, true, new NormalCallBack() {
                public void onCallBack(String result) { res[0] = result; }
                public void onError() { }
            });
            TestSupport.idleUntil(() -> res[0] != null);
            assertEquals("success", res[0]);
            TestSupport.login("rank-help");
        });
        // the last-24-hours notice, once per session
        click(shown(a, "RankingRush").findViewById(R.id.tv_confirm));
        // The server count is changed and pause/resume makes the screen reload. The last-day
        // notice must not come back after the reload, which is checked once the looper has gone
        // idle.
        order.count = 2;
        controller.pause().resume();
        TestSupport.idleUntil(() -> text(a, R.id.tv_my_rank_count).equals("2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(a, "RankingRush"));

        click(a.findViewById(R.id.tv_onclick_help));
        String help = Util.getHelpStr(order.id);
        assertEquals(help, text(shown(a, "RankingCopy").findViewById(R.id.tv_ranking_copy_content)));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(help, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.clearPrimaryClip();
        // recreate() runs a configuration change. The clipboard was cleared just before, so
        // finding the help text in it again proves the restored dialog copied the text once more.
        RankingActivity turned = controller.recreate().get(); // the screen turns: the text is shown and copied again
        assertEquals(help, text(shown(turned, "RankingCopy").findViewById(R.id.tv_ranking_copy_content)));
        assertEquals(help, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(turned.findViewById(R.id.ar_help_list_entrance));
        RecyclerView helpers = shown(turned, "HelpListDialog").findViewById(R.id.rv_help_list);
        assertEquals(1, helpers.getAdapter().getItemCount());
        // endAt goes back to startAt plus SESSION_MILLIS, because the server state lives for the
        // whole run and this session keeps the shortened end otherwise.
        order.session.endAt = order.session.startAt + State.SESSION_MILLIS;
    }

    /**
     * The session ended a moment ago, and the order has one floor, which leaves it below tenth
     * place. The result dialog shows that rank and 10 coins. The coins are paid both on the server
     * and in the local SpScore cache, and the bottom build bar is hidden.
     */
    @Test
    public void endedSessionShowsTheResultAndPaysOnce() {
        RankingActivity a = open("rank-end", 7, o -> {
            o.count = 1;
            o.session.endAt = state.now() - 1;
        });
        View result = shown(a, "RankingResult");
        int rank = state.position(order);
        assertTrue(rank > 10);
        assertEquals("本场名次：" + rank, text(result.findViewById(R.id.tv_rank)));
        assertEquals("获得金币：10", text(result.findViewById(R.id.tv_prize)));
        assertEquals(10, order.user.integral, 0);
        assertEquals(10, SpScore.getScore(), 0);
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom_rush).getVisibility());

        order.count = 2;
        controller.pause().resume();
        TestSupport.idleUntil(() -> text(a, R.id.tv_my_rank_count).equals("2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, order.user.integral, 0);
        // A reload after the count change must not pay again, and must not add a second
        // RankingResultDialog: counting those fragments in the manager checks the second point.
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RankingResultDialog).count());
        // no building once ended, and back leaves at once
        click(a.findViewById(R.id.cl_rank_rush));
        assertEquals(2, order.count);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * A count of 1000 puts the order in first place when the session ends. The end dialog mentions
     * first place, the server pool for the user, pid 22 and type "2" holds 3 chances, and the
     * dialog's confirm button opens DrawLotteryActivity.
     */
    @Test
    public void topTenAtTheEndGetDrawChances() {
        RankingActivity a = open("rank-top", 22, o -> {
            o.count = 1000;
            o.session.endAt = state.now() - 1;
        });
        View draw = shown(a, "RankEndDrawDialog");
        assertTrue(text(draw.findViewById(R.id.tv_content)).contains("第1名"));
        assertEquals(3, state.pool(order.user, 22, "2").count);
        click(draw.findViewById(R.id.tv_confirm));
        assertEquals(DrawLotteryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With 19 floors the prize box shows 19/20. Its dialog says one more floor is needed, and
     * confirming builds that floor. Reaching 20 shows the prize dialog and gives the user one free
     * choice. The prize's confirm button opens ExchangeInfoActivity with status 6 and this
     * session's number.
     */
    @Test
    public void twentyFloorsOfferThePrize() {
        RankingActivity a = open("rank-prize", 20, o -> o.count = 19);
        View box = a.findViewById(R.id.svga_prize);
        TestSupport.idleUntil(() -> box.getVisibility() == View.VISIBLE && "19/20".equals(text(a, R.id.tv_prize_num)));
        click(box);
        View under = shown(a, "ranking_under_20");
        assertEquals("再垒 1 楼必得", text(under.findViewById(R.id.tv_title)));
        state.random.setSeed(5); // a pick among all products would land on this queue's own (pid 20)
        click(under.findViewById(R.id.tv_confirm));
        waitForCount(a, 20);
        View prize = shown(a, "no_exchange_record");
        TestSupport.idleUntil(() -> !text(prize.findViewById(R.id.tv_name)).isEmpty());
        assertEquals(1, order.user.freeChoice);
        click(prize.findViewById(R.id.tv_confirm));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ExchangeInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra(ExchangeInfoActivity.KEY_STATUS, 0));
        assertEquals(order.session.num, next.getStringExtra(ExchangeInfoActivity.KEY_SESSION_NUM));
        // the gift offered can be claimed: it takes the free choice and queues for the product
        State.Address home = new State.Address();
        // An address is added to the server user before the claim screen is built, so that screen
        // shows it and the confirm button can go ahead.
        home.id = 1;
        home.address = "北京市1号";
        order.user.addresses.add(home);
        ExchangeInfoActivity claim = Robolectric.buildActivity(ExchangeInfoActivity.class, next).setup().get();
        TestSupport.idleUntil(() -> text(claim.findViewById(R.id.tv_info_location_str)).equals("北京市1号"));
        click(claim.findViewById(R.id.aeiu_exchange_info_confirm));
        TestSupport.idleUntil(claim::isFinishing);
        assertEquals(0, order.user.freeChoice);
        // The claim uses up the free choice, and the server then holds an order for this user
        // whose product name matches the one the prize dialog showed.
        assertTrue(state.orders.values().stream().anyMatch(o -> o.user == order.user && o.product.name.equals(text(prize.findViewById(R.id.tv_name)))));
    }

    /**
     * The first back press shows RankRetainDialog, and its confirm button builds one floor. A
     * second back press shows the dialog again with different wording, and the leave button is
     * tapped only once its label has reached its final text.
     */
    @Test
    public void backOffersToStayThenLeaves() {
        RankingActivity a = open("rank-retain", 21, null);
        a.onBackPressed();
        View retain = shown(a, "RankRetainDialog");
        assertTrue(text(retain.findViewById(R.id.tv_content)).endsWith("层必进入前十"));
        click(retain.findViewById(R.id.ll_confirm));
        waitForCount(a, 1);

        a.onBackPressed();
        View again = shown(a, "RankRetainDialog");
        assertTrue(text(again.findViewById(R.id.tv_content)).startsWith("今日还剩9层可垒"));
        TextView leave = again.findViewById(R.id.tv_leave);
        // The leave label changes over time, so the tap waits until it shows the final text, which
        // is when leaving is allowed.
        TestSupport.idleUntil(() -> text(leave).equals("残忍离开"));
        click(leave);
        assertTrue(a.isFinishing());
    }

    /**
     * The guide's four steps are each closed with their own button, and after those the guide is
     * not yet marked used. Tapping the last step's mask marks it used and builds one floor.
     * Relaunching the same order after destroying the first screen must show no guide.
     */
    @Test
    public void rankGuideShowsOnFirstOpenOnlyAndItsEndBuilds() {
        RankingActivity a = open("rank-guide", 2, null);
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        TestSupport.idleUntil(() -> decor.findViewById(R.id.gvr_know_it) != null);
        for (int id : new int[]{R.id.gvr_know_it, R.id.gvr2_know_it, R.id.gvr3_know_it, R.id.gvr4_know_it}) {
            click(decor.findViewById(id));
        }
        assertFalse(SpGuide.isRankGuideUsed(a));
        click(decor.getChildAt(decor.getChildCount() - 1)); // the last step closes on a tap on its mask
        assertTrue(SpGuide.isRankGuideUsed(a));
        waitForCount(a, 1);

        // The first screen goes through destroy before the relaunch, so its teardown has run when
        // the second screen opens the same order id.
        controller.pause().stop().destroy();
        RankingActivity again = launch(order.id, 2);
        TestSupport.idleUntil(() -> !text(again, R.id.tv_title_name).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getWindow().getDecorView().findViewById(R.id.gvr_know_it));
    }

    /**
     * Calling RankGuideUtil.release while the first step is showing removes that step, keeps the
     * second step from ever appearing, and leaves the guide marked unused.
     */
    @Test
    public void leavingDuringTheRankGuideShowsNoLaterStepAndKeepsItUnused() {
        RankingActivity a = open("rank-guide-leave", 2, null);
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        TestSupport.idleUntil(() -> decor.findViewById(R.id.gvr_know_it) != null);
        RankGuideUtil.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(decor.findViewById(R.id.gvr_know_it));
        assertNull(decor.findViewById(R.id.gvr2_know_it));
        assertFalse(SpGuide.isRankGuideUsed(a));
    }

    /**
     * With no barrage pictures on the server, the screen must ask exactly four times.
     * barrageImages is set back to 30 in finally, because the server state is shared by every
     * test.
     */
    @Test
    public void noBarragePicturesAreAskedForAFewTimesOnly() {
        state.barrageImages = 0;
        try {
            int before = state.barrageAsks;
            open("barrage-none", 2, null);
            TestSupport.idleUntil(() -> state.barrageAsks - before >= 4);
            // For 500 ms of wall-clock time, idleUntil keeps the looper running, so any further
            // request scheduled in that window would raise the count above 4.
            long end = System.currentTimeMillis() + 500;
            TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
            assertEquals(4, state.barrageAsks - before);
        } finally {
            state.barrageImages = 30;
        }
    }

    @Test
    public void refusedWithoutLoginOrOrder() {
        // An intent with no order extras is only created. The screen finishes at once and shows
        // the not-found toast.
        RankingActivity none = Robolectric.buildActivity(RankingActivity.class, new Intent(app, RankingActivity.class)).create().get();
        assertTrue(none.isFinishing());
        assertEquals("查询不到您的兑奖信息或商品已下架，您可从\"我的\"->\"兑换记录\"查询哦", ShadowToast.getTextOfLatestToast());

        SpUser.logout();
        // After logout, launching with order id 1 and pid 2 shows the login toast and never fills
        // the title.
        RankingActivity a = launch(1, 2);
        TestSupport.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(a, R.id.tv_title_name));
    }
}
