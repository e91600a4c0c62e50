/*
 * Exercises card collecting, card composing and the raffle pool, checking each screen's text
 * against the counts held on the server's user record and in the app's local cache. It borrows
 * GamesTest's helpers: user logs in and returns the server record, tap clicks and idles the main
 * looper, pause waits out the repeat-tap window, and shown waits for a fragment of a given type.
 * Tests that depend on shared server state, such as the raffle period, set it themselves before
 * opening the screen.
 */
package com.pritania.games;

import static com.pritania.games.GamesTest.open;
import static com.pritania.games.GamesTest.pause;
import static com.pritania.games.GamesTest.shown;
import static com.pritania.games.GamesTest.tap;
import static com.pritania.games.GamesTest.text;
import static com.pritania.games.GamesTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.raffle_pool.dialog.RafflePoolOpenPrizeDialog;
import com.pritania.dialog.CardCancelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.State;

/** Collecting cards, composing them from fragments, and the raffle pool, opened as MineFragment / IndexFragment open them. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    @Test
    public void collectingCardsRaisesTheCountOnTheServer() {
        State.User u = user("collect_cards");
        CardCollectActivity collect = open(CardCollectActivity.class);
        // The screen opens on its selection view, and tapping select swaps in the detail view and
        // loads the card count, which starts at 0.
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ll_select).getVisibility());
        tap(collect.findViewById(R.id.tv_select));
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ll_detail).getVisibility());
        TestSupport.idleUntil(() -> text(collect, R.id.tv_title_right).equals("我的卡片 0"));

        // The video task adds one card on the server, while the sign task is refused until today's
        // sign-in is done and leaves the count alone.
        tap(collect.findViewById(R.id.ll_video));
        TestSupport.idleUntil(() -> text(collect, R.id.tv_title_right).equals("我的卡片 1"));
        assertEquals(1, u.collectCards);
        tap(collect.findViewById(R.id.ll_sign));
        TestSupport.idleUntil(() -> "请先完成今日签到".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing adds the second card and marks its button as claimed; a second share after the
        // pause is refused and the count stays at 2.
        tap(collect.findViewById(R.id.ll_share));
        TestSupport.idleUntil(() -> text(collect, R.id.tv_goto_share).equals("已领取"));
        assertEquals(2, u.collectCards);
        pause();
        tap(collect.findViewById(R.id.ll_share));
        TestSupport.idleUntil(() -> "今日已领取过啦，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, u.collectCards);
        // The local card cache must agree with the server's count.
        assertEquals(2, UserInfo.getCard().getCount());
    }

    @Test
    public void leavingWhileCollectingAsksFirst() {
        user("collect_leave");
        CardCollectActivity collect = open(CardCollectActivity.class);
        tap(collect.findViewById(R.id.tv_select));
        pause();
        // Leaving while collecting opens CardCancelDialog, and its cancel button removes it and
        // keeps the screen.
        tap(collect.findViewById(R.id.ll_finish));
        tap(shown(collect, CardCancelDialog.class).requireView().findViewById(R.id.btn_cancel));
        assertTrue(collect.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(collect.isFinishing());
        pause();
        tap(collect.findViewById(R.id.ll_finish));
        pause();
        // Confirming in the dialog finishes the screen; the pauses before it keep a second tap on
        // the same control from being dropped as a repeat.
        tap(shown(collect, CardCancelDialog.class).requireView().findViewById(R.id.ll_finish));
        assertTrue(collect.isFinishing());
    }

    @Test
    public void theLeaveQuestionClosesWhenTheScreenIsRecreated() {
        user("collect_turn");
        ActivityController<CardCollectActivity> controller = Robolectric.buildActivity(CardCollectActivity.class).setup();
        tap(controller.get().findViewById(R.id.tv_select));
        pause();
        tap(controller.get().findViewById(R.id.ll_finish));
        // The dialog must be up before recreation, or the check afterwards would pass without
        // proving anything.
        shown(controller.get(), CardCancelDialog.class);
        CardCollectActivity turned = controller.recreate().get(); // the restored question could no longer leave the screen
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(turned.getSupportFragmentManager().getFragments().stream().noneMatch(CardCancelDialog.class::isInstance));
    }

    @Test
    public void nineFragmentsComposeACard() {
        State.User u = user("collect_compose");
        // One fragment short of a card: the screen shows 8/9 and composing is refused with a
        // toast.
        u.cardFragments = State.CARD_FRAGMENTS - 1;
        CardComposeActivity compose = open(CardComposeActivity.class);
        TestSupport.idleUntil(() -> text(compose, R.id.tv_fragments).equals("卡牌碎片 8/9"));
        tap(compose.findViewById(R.id.tv_compose));
        assertEquals("碎片不足，继续抽取碎片吧", ShadowToast.getTextOfLatestToast());
        // Drawing adds the missing fragment to reach 9/9, and composing then turns all nine into
        // one card, leaving 0 fragments and 1 card on the server and in the local cache.
        tap(compose.findViewById(R.id.tv_draw_fragment));
        TestSupport.idleUntil(() -> text(compose, R.id.tv_fragments).equals("卡牌碎片 9/9"));
        tap(compose.findViewById(R.id.tv_compose));
        TestSupport.idleUntil(() -> text(compose, R.id.tv_card_count).equals("我的卡片 1 张"));
        assertEquals(1, u.collectCards);
        assertEquals(0, u.cardFragments);
        assertEquals(1, UserInfo.getCard().getCount());
    }

    @Test
    public void aTicketInThePoolWinsAPrizeOnceThePeriodIsOver() {
        State.User u = user("collect_raffle");
        // Loading takes a few seconds at most, so the countdown from 2 h 30 min reads 02:29:5
        // followed by one digit.
        TestSupport.SERVER.state().raffle().endAt = System.currentTimeMillis() + 9_000_000; // 2.5 hours left
        RafflePoolActivity pool = open(RafflePoolActivity.class);
        RecyclerView products = pool.findViewById(R.id.rv_product);
        TestSupport.idleUntil(() -> products.getChildCount() > 0);
        assertTrue(text(pool, R.id.tv_count_down).startsWith("距开奖 02:29:5"));
        State.RaffleItem item = TestSupport.SERVER.state().raffle.items.get(0);
        assertEquals(item.product.name, ((TextView) products.getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString());
        // Joining the first item adds one ticket for this user, shown as the participation count
        // in its row.
        tap(products.getChildAt(0).findViewById(R.id.iv_btn));
        TestSupport.idleUntil(() -> ((TextView) products.getChildAt(0).findViewById(R.id.tv_num_part_in)).getText().toString()
                .equals("参与次数:1次"));
        assertEquals(1, (int) item.tickets.get(u));

        // Moving the period's end into the past makes the next screen that opens show the draw.
        TestSupport.SERVER.state().raffle.endAt = System.currentTimeMillis() - 1;
        RafflePoolActivity drawn = open(RafflePoolActivity.class);
        RafflePoolOpenPrizeDialog won = shown(drawn, RafflePoolOpenPrizeDialog.class); // the draw's prize, shown once
        RecyclerView prizes = won.requireView().findViewById(R.id.rv_raffle_pool_open_prize);
        TestSupport.idleUntil(() -> prizes.getChildCount() == 1);
        assertEquals(1, u.raffleShown);
        tap(won.requireView().findViewById(R.id.tv_raffle_pool_open_confirm));
        RecyclerView record = drawn.findViewById(R.id.rv_record);
        TestSupport.idleUntil(() -> record.getChildCount() == 1);
        Map<String, Object> prize = u.raffleRecords.get(0);
        // Labels are indexed by the prize's type minus one: type 1 shows the first entry and type
        // 8 shows the product's own name with *1.
        String[] shown = {"金币*66", "活跃度*2", "金币*128", "活跃度*5", "活跃度*20", "金币*488", "冲刺卡*1", item.product.name + "*1"};
        assertEquals(shown[(int) prize.get("type") - 1],
                ((TextView) record.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        // The draw leaves the item with no tickets.
        assertTrue(TestSupport.SERVER.state().raffle.items.get(0).tickets.isEmpty());
    }
}
