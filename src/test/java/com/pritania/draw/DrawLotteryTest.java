/*
 * Drives the magic-box draw screen, then the puzzle and draw-order screens, against the backend in
 * TestSupport.SERVER. The tests read and edit that server's State directly to set up each case and
 * check its result. Each test first makes an ended order with endedOrder: it logs in, joins the
 * queue over HTTP, moves the session end into the past, and shapes the user's pool of chances and
 * fragments. open then starts the screen and waits until the screen shows that pool. Seeding
 * S.random fixes what the backend's next draw gives. The static helpers are shared with
 * LuckDrawTest.
 */
package com.pritania.draw;

import static com.pritania.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.DrawLotteryActivity;
import com.pritania.activity.DrawOrderInfoActivity;
import com.pritania.activity.PuzzleComposeActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.cache.user.UserInfo;
import com.pritania.dialog.DrawRecordDialog;
import com.pritania.dialog.DrawResultDialog;
import com.pritania.dialog.EnsureExchangeDialog;
import com.pritania.dialog.PuzzleComposeFailedDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.event.EventBusObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.State;

/** The magic-box draw, opened as the home page's draw entrance opens it, and the puzzle and order screens after it. */
@RunWith(RobolectricTestRunner.class)
public class DrawLotteryTest {
    /**
     * Shared with LuckDrawTest. Tests change it directly, and each test logs in under its own
     * account name so that it gets its own user, order and pool.
     */
    static final State S = TestSupport.SERVER.state();
    private State.User user;
    private State.Order order;
    private State.Pool pool;
    private ActivityController<DrawLotteryActivity> controller;

    /** The user's order for the product (2 earphones, type 1; 1 ticket, type 2) ended in the top ten and left it `draws` chances. */
    private void endedOrder(String account, int pid, int draws) {
        // The account name gets a prefix. The token that login stores is also the key to the
        // backend user in S.tokens.
        SpUser.User me = TestSupport.login("draw-" + account);
        user = S.tokens.get(me.getToken());
        // Joins the product's queue as the app does, with the token header and the account qq-1,
        // which later tests read back from the order. A resultCode of 1 is the success the setup
        // requires.
        Request request = new Request.Builder().url("http://127.0.0.1:" + TestSupport.SERVER.port() + "/user_exchange/toNewQueueWelfareExchange")
                .header("token", me.getToken()).post(new FormBody.Builder().add("pid", String.valueOf(pid)).add("doTask", "2").add("account", "qq-1").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"resultCode\":1"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The order just created is found by its user. If the user had several orders, the last
        // one iterated would win.
        for (State.Order o : S.orders.values()) {
            if (o.user == user) order = o;
        }
        // The session end is moved to one millisecond ago, so the backend treats the queue as
        // over.
        order.session.endAt = S.now() - 1;
        // The pool is looked up by user, product and "1". Setting its queueId and type from the
        // order ties it to the order that the screen's extras name.
        pool = S.pool(user, pid, "1");
        pool.count = draws;
        pool.queueId = order.id;
        pool.type = order.type;
    }

    @After
    public void adsOn() {
        // Some tests switch ads off. Restoring this static flag after every test keeps that
        // setting from leaking into later tests.
        AdConfig.OPEN_AD = true;
    }

    /** Opens the screen with the extras of IndexFragment's draw entrance (LastDrawInfo: pid, queueId, type; from 3). */
    private DrawLotteryActivity open(String leftTimes) {
        Intent intent = new Intent().putExtra("pid", order.product.pid).putExtra("id", order.id).putExtra("type", order.type).putExtra("from", 3);
        controller = Robolectric.buildActivity(DrawLotteryActivity.class, intent).setup();
        DrawLotteryActivity a = controller.get();
        // The screen loads asynchronously. It counts as ready when the chances text matches, when
        // either chances remain or the next-order buttons are shown, and, for orders other than
        // type 2, when the coin price has loaded.
        idleUntil(() -> text(a, R.id.adl_leave_times).equals(leftTimes)
                && (pool.count > 0 || a.findViewById(R.id.adl_open_next_btn_layout).getVisibility() == View.VISIBLE) && (order.type == 2 || text(a, R.id.adl_coin_count_tv).endsWith("金币")));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, then drains the main looper, so work the click posted has run before the test
     * asserts.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog of that class and returns the texts it shows. */
    static String dialog(FragmentActivity a, Class<? extends DialogFragment> type) {
        // Waits for both the fragment and its view, since a DialogFragment can be in the manager
        // before its view exists.
        idleUntil(() -> find(a, type) != null && find(a, type).getView() != null);
        StringBuilder texts = new StringBuilder();
        collect(find(a, type).getView(), texts);
        return texts.toString();
    }

    /**
     * Returns the first fragment of that class, or null. Tests use null to assert that no dialog
     * appeared.
     */
    static Fragment find(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /**
     * Walks the view tree depth-first and appends each visible TextView's text followed by '|'.
     * Assertions can then match a label with its separator, such as "拼图碎片3|". Hidden texts are
     * left out.
     */
    static void collect(View v, StringBuilder out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void aDrawTakesAChanceAndShowsTheFragmentsWon() {
        endedOrder("one", 2, 2);
        DrawLotteryActivity a = open("剩余次数:2");
        // With chances left, the old draw button starts enabled. The zero-chance case below
        // expects it disabled.
        assertTrue(a.findViewById(R.id.adl_draw_old_btn).isEnabled());
        S.random.setSeed(3); // the backend's next draw: pieces 3 and 7 (a magic box)
        // The draw goes through the backend, which spends one chance and stores both pieces in the
        // pool.
        click(a, R.id.adl_draw_btn_layout);
        String shown = dialog(a, DrawResultDialog.class);
        assertTrue(shown, shown.contains("拼图碎片3|") && shown.contains("拼图碎片7|"));
        assertEquals(1, pool.count);
        // fragments maps a piece number to the count held.
        assertEquals("{3=1, 7=1}", pool.fragments.toString());
        idleUntil(() -> text(a, R.id.adl_leave_times).equals("剩余次数:1"));
        // The count shows the kinds held out of nine: pieces 3 and 7 give 2/9.
        idleUntil(() -> text(a, R.id.adl_puzzle_count_tv).equals("已拥有碎片2/9"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ar_fragment_entrance).getVisibility());
        click(find(a, DrawResultDialog.class).getView(), R.id.ddr_sure_btn);
        click(a, R.id.adl_draw_record);
        // After the result dialog is closed, the record groups the pieces under the product name:
        // two earphone pieces show as x2.
        assertTrue(dialog(a, DrawRecordDialog.class).contains("蓝牙耳机碎片 x2|"));
    }

    @Test
    public void aTapBetweenTheDrawsTwoStagesSpendsNoSecondDraw() {
        endedOrder("stages", 2, 3);
        DrawLotteryActivity a = open("剩余次数:3");
        SVGAImageView button = a.findViewById(R.id.adl_draw_btn_svg);
        // Uses performClick without draining the looper, so step can run tasks one at a time and
        // stop between the button's two animation stages.
        a.findViewById(R.id.adl_draw_btn_layout).performClick();
        step(button::isAnimating);
        step(() -> !button.isAnimating()); // the first stage has played; the second is being prepared
        // The first tap left the click guards set. Resetting them lets the second tap reach the
        // screen's own handler.
        TestSupport.enableClicks();
        click(a, R.id.adl_draw_btn_layout);
        dialog(a, DrawResultDialog.class);
        idleUntil(() -> text(a, R.id.adl_leave_times).equals("剩余次数:2"));
        // Three chances minus one: the tap made mid-animation spent nothing on the backend.
        assertEquals(2, pool.count);
    }

    /** Runs the main looper's tasks one at a time until the condition holds. */
    static void step(BooleanSupplier done) {
        // Unlike idleUntil, which runs every due task and sleeps between checks, this runs one
        // task per check so it can stop at an in-between state. It does not reset the click
        // guards.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void theFragmentsWonStayShownWhenTheScreenIsRecreated() {
        endedOrder("turn", 2, 2);
        DrawLotteryActivity a = open("剩余次数:2");
        S.random.setSeed(3); // pieces 3 and 7
        click(a, R.id.adl_draw_btn_layout);
        dialog(a, DrawResultDialog.class);
        // recreate destroys and rebuilds the activity. The dialog is looked up on the new
        // instance, so the pieces won must survive the rebuild.
        String shown = dialog(controller.recreate().get(), DrawResultDialog.class);
        assertTrue(shown, shown.contains("拼图碎片3|") && shown.contains("拼图碎片7|"));
    }

    @Test
    public void whatTheDrawGaveDecidesWhatFollows() {
        endedOrder("types", 2, 3);
        DrawLotteryActivity a = open("剩余次数:3");
        S.random.setSeed(2); // piece 7 and a sprint card
        // A sprint card from the draw is added to the user's cards on the backend, so the count
        // grows by one.
        int cards = user.cards.size();
        click(a, R.id.adl_draw_btn_layout);
        String shown = dialog(a, DrawResultDialog.class);
        assertTrue(shown, shown.contains("拼图碎片7|") && shown.contains("冲刺卡|"));
        assertEquals(cards + 1, user.cards.size());
        click(find(a, DrawResultDialog.class).getView(), R.id.ddr_sure_btn);

        // Eight kinds held; the ninth completes the puzzle: the order is won and its screen opens.
        for (int k = 1; k <= 8; k++) pool.fragments.merge(String.valueOf(k), 1, Integer::sum);
        // Waiting on the chances text lets the first draw's refresh finish before the second tap.
        idleUntil(() -> text(a, R.id.adl_leave_times).equals("剩余次数:2"));
        pause();
        S.random.setSeed(35); // piece 9 alone
        click(a, R.id.adl_draw_btn_layout);
        // Completing all nine kinds finishes this screen and starts DrawOrderInfoActivity for the
        // same order id.
        idleUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DrawOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.id, next.getIntExtra("id", 0));
        assertEquals(4, S.status(order));
        // Piece 7 was held twice before the last draw, once from the first draw and once from the
        // loop. Taking one of each of the nine kinds for the win therefore leaves {7=1}.
        assertEquals("{7=1}", pool.fragments.toString());
    }

    @Test
    public void expiredPiecesOrNoChancesLeftRefuseTheDraw() {
        endedOrder("none", 2, 1);
        pool.fragments.put("4", 1);
        pool.expireAt = S.now() - 1; // the pieces drawn ran out of time: the next draw says so and uses no chance
        DrawLotteryActivity a = open("剩余次数:1");
        // The expired piece 4 is not counted, so the screen shows 0/9.
        assertEquals("已拥有碎片0/9", text(a, R.id.adl_puzzle_count_tv));
        click(a, R.id.adl_draw_record);
        // With no current pieces, the record button shows only a toast instead of a dialog.
        idleUntil(() -> "暂无抽奖记录".equals(ShadowToast.getTextOfLatestToast()));
        click(a, R.id.adl_draw_btn_layout);
        dialog(a, PuzzleComposeFailedDialog.class);
        // The draw is refused for the expired pieces and the chance count stays at 1.
        assertEquals(1, pool.count);
        click(find(a, PuzzleComposeFailedDialog.class).getView(), R.id.tv_puzzle_failed_know);
        pause();
        pool.count = 0; // spent meanwhile on another device: the backend refuses with its message
        click(a, R.id.adl_draw_btn_layout);
        idleUntil(() -> "抽奖次数不足".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals, the expired piece 4 is no longer in the pool.
        assertTrue(pool.fragments.isEmpty());

        // A new screen opened with zero chances disables the old draw button and shows the
        // next-order buttons.
        DrawLotteryActivity b = open("剩余次数:0");
        assertFalse(b.findViewById(R.id.adl_draw_old_btn).isEnabled());
        assertEquals(View.VISIBLE, b.findViewById(R.id.adl_open_next_btn_layout).getVisibility());
        pool.count = 1; // the screen still shows none left: a tap asks nothing of the backend
        click(b, R.id.adl_draw_btn_layout);
        // No result dialog and an unchanged pool show that the screen decided the tap from its own
        // count.
        assertNull(find(b, DrawResultDialog.class));
        assertEquals(1, pool.count);
    }

    @Test
    public void theQueueLineOpensTheQueueWithNoPiecesHeld() {
        endedOrder("queue", 2, 1);
        order.session.endAt = S.now() + State.HOUR; // queued again meanwhile: the line shows it
        DrawLotteryActivity a = open("剩余次数:1");
        // The queue line appears once the screen learns that the session is still running.
        idleUntil(() -> a.findViewById(R.id.adl_queue_info_tv).getVisibility() == View.VISIBLE);
        assertEquals("已拥有碎片0/9", text(a, R.id.adl_puzzle_count_tv));
        // Each try pauses first, so FastClickUtil does not drop the repeat tap, then taps again
        // until an activity start is recorded.
        idleUntil(() -> {
            pause();
            click(a, R.id.adl_queue_info_tv);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.id, next.getIntExtra(RankingActivity.KEY_ID, 0));
    }

    @Test
    public void theNextOrderCanBeBoughtWithCoins() {
        endedOrder("coins", 2, 0);
        DrawLotteryActivity a = open("剩余次数:0");
        // Product 2 costs 12000 coins. Before any coins are set, the tap only offers the tip about
        // earning coins.
        assertEquals("12000金币", text(a, R.id.adl_coin_count_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.adl_coin_btn).getVisibility());
        click(a, R.id.adl_coin_btn);
        assertTrue(dialog(a, SimpleTipDialog.class).startsWith("金币不足，快去看广告赚取金币吧|"));
        click(find(a, SimpleTipDialog.class).getView(), R.id.tv_cancel);
        AdConfig.OPEN_AD = false; // with ads off there is no way to earn coins here: the tap does nothing
        pause();
        click(a, R.id.adl_coin_btn);
        assertNull(find(a, SimpleTipDialog.class));
        AdConfig.OPEN_AD = true;

        // 12500 is set both on the backend and in the local SpScore cache. The exchange costs
        // 12000, which leaves the 500 checked at the end.
        user.integral = 12500;
        SpScore.saveScore(12500);
        pause();
        click(a, R.id.adl_coin_btn);
        assertTrue(dialog(a, EnsureExchangeDialog.class).contains("蓝牙耳机|12000金币|"));
        click(find(a, EnsureExchangeDialog.class).getView(), R.id.tv_ensure_exchange_confirm);
        idleUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
        State.Order bought = S.orders.get(next.getIntExtra(RankingActivity.KEY_ID, 0));
        // The bought order belongs to this user, is for product 2, and has status 1.
        assertTrue(bought.user == user && bought.product.pid == 2 && S.status(bought) == 1);
        assertEquals(500, user.integral, 0);
    }

    @Test
    public void videosEarnAFreeNextOrder() {
        endedOrder("videos", 1, 0);
        // One video is left for this order, so the count text asks for one video. For product 1
        // the coin button is gone.
        UserInfo.setDrawWatchVideoCount(order.id, 1);
        DrawLotteryActivity a = open("剩余次数:0");
        assertEquals(View.GONE, a.findViewById(R.id.adl_coin_btn).getVisibility());
        assertEquals("观看1次视频", text(a, R.id.adl_watch_video_count_tv));
        click(a, R.id.adl_watch_video_btn);
        // Watching the last video switches the button text to exchange and sets the count to 0.
        assertEquals("立即兑换", text(a, R.id.adl_watch_video_count_tv));
        assertEquals(0, UserInfo.getDrawWatchVideoCount(order.id));
        pause();
        click(a, R.id.adl_watch_video_btn);
        idleUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        State.Order free = S.orders.get(next.getIntExtra(RankingActivity.KEY_ID, 0));
        assertTrue(free.user == user && free.product.pid == 1 && S.status(free) == 1);
        // The free order reuses the account qq-1 from the ended order and costs no coins.
        assertEquals("qq-1", free.account);
        assertEquals(0, user.integral, 0);
        // After the exchange, the order's count is 10, the same value DailyCacheTest expects for
        // an id with nothing stored.
        assertEquals(10, UserInfo.getDrawWatchVideoCount(order.id));
    }

    /** A user's next tap on the same button comes after FastClickUtil's half second. */
    static void pause() {
        long start = System.currentTimeMillis();
        // idleUntil keeps draining the main looper while the time passes, so posted work keeps
        // running during the wait.
        idleUntil(() -> System.currentTimeMillis() - start > 500);
    }

    /**
     * Same as the activity overload, but searches under a given view, such as a dialog's root.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Confirmed {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(EventBusObject.onDrawOrderInfoConfirmOrder e) {
            events.add(e);
        }
    }

    @Test
    public void thePuzzleLeadsToTheWonOrderWhoseAccountIsSaved() {
        endedOrder("puzzle", 2, 0);
        // Two kinds are held, 1 and piece 3 twice, and they expire in the future. The screen
        // counts kinds, not pieces, so it shows 2/9.
        pool.fragments.put("1", 1);
        pool.fragments.put("3", 2);
        pool.expireAt = S.now() + State.FRAGMENT_MILLIS;
        Intent intent = new Intent().putExtra("pid", 2).putExtra("type", "1").putExtra("from", 0);
        PuzzleComposeActivity p = Robolectric.buildActivity(PuzzleComposeActivity.class, intent).setup().get();
        idleUntil(() -> text(p, R.id.tv_puzzle_owned).equals("已拥有碎片2/9"));
        click(p, R.id.tv_puzzle_compose);
        // Seven kinds short of nine, the compose tap only shows this toast.
        idleUntil(() -> "还差7种碎片，集齐9种碎片即可合成".equals(ShadowToast.getTextOfLatestToast()));

        order.stage = 4; // the ninth kind was drawn
        pause();
        click(p, R.id.tv_puzzle_compose);
        idleUntil(p::isFinishing);
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(DrawOrderInfoActivity.class.getName(), next.getComponent().getClassName());

        DrawOrderInfoActivity o = Robolectric.buildActivity(DrawOrderInfoActivity.class, next).setup().get();
        idleUntil(() -> text(o, R.id.tv_draw_order_name).equals("蓝牙耳机"));
        assertEquals("兑换订单号：" + order.orderNo, text(o, R.id.tv_draw_order_num));
        // The field is filled with the account the order was queued with.
        assertEquals("qq-1", text(o, R.id.et_draw_order_account));
        ((TextView) o.findViewById(R.id.et_draw_order_account)).setText("");
        click(o, R.id.tv_draw_order_confirm);
        assertEquals("请输入账号信息", ShadowToast.getTextOfLatestToast());
        Confirmed subscriber = new Confirmed();
        // Registered only around the confirm, and unregistered in finally so a failed wait cannot
        // leave it on the default bus for later tests.
        EventBus.getDefault().register(subscriber);
        try {
            ((TextView) o.findViewById(R.id.et_draw_order_account)).setText("wx-8866");
            // Picking the wx option is expected to store accountType 2 on the order.
            o.findViewById(R.id.rb_draw_order_wx).performClick();
            pause();
            click(o, R.id.tv_draw_order_confirm);
            idleUntil(o::isFinishing);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(1, subscriber.events.size());
        assertEquals("wx-8866", order.account);
        assertEquals(2, order.accountType);
        // Once the account is confirmed, the backend reports status 5.
        assertEquals(5, S.status(order));
    }
}
