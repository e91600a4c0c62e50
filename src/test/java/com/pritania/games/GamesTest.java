/*
 * Plays the quiz, the one-line puzzle, clocking in and the daily wish under Robolectric, checking
 * screen text against the coins, counts and reward flags on the server's user record. Its static
 * helpers are shared with CollectionsTest: user logs in and returns that record, open builds a
 * screen through setup, tap clicks and runs work that is due, pause waits out the repeat-tap
 * window, and shown waits for a fragment of a given type. chooseAndExchange follows a free-choice
 * reward through the product dialog to a finished exchange for both reward tests. Since server
 * state is shared, the one-line reward test compares order counts before and after rather than
 * absolute numbers.
 */
package com.pritania.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.AnswerResultActivity;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.MyBackpackActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.adapter.WelfareChoicePagerAdapter;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.cache.wish_list.SpWishList;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.dialog.ChoiceWelfareDialog;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.dialog.GiveUpSupOneLine;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.State;

/** The quiz, the one-line game, clocking in and the daily wish, opened as MineFragment / IndexFragment open them. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    static {
        // points the app at the stand-in before a screen first reads the host (a test may open the app logged out)
        TestSupport.SERVER.port();
    }

    /**
     * Logs in, then returns the server's account, which is keyed by the prefix Phone: followed by
     * the account name.
     */
    static State.User user(String account) {
        TestSupport.login(account);
        return TestSupport.SERVER.state().accounts.get("Phone:" + account);
    }

    static <T extends Activity> T open(Class<T> screen) {
        // Builds the screen from an explicit intent and takes it through setup, returning the live
        // activity.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper idles (ButterKnife's listeners take no second tap before that). */
    static void tap(View view) {
        view.performClick();
        // idle() runs only work that is already due; anything posted with a delay stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's pause before tapping the same button again (FastClickUtil drops a repeat within 500 ms). */
    static void pause() {
        try {
            // Thread.sleep lets real time pass, whereas click in ExchangeOrderTest only advances
            // the looper's clock; the idle afterwards runs whatever became due.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Waits until a fragment of the type is attached and returns the first one; isInstance
        // also matches subclasses.
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /** Picks the first product offered in the free-choice dialog and exchanges it to an address; returns the exchange's status. */
    static int chooseAndExchange(FragmentActivity from, State.User u) {
        ChoiceWelfareDialog choice = shown(from, ChoiceWelfareDialog.class);
        ViewPager pager = choice.requireView().findViewById(R.id.vp_choice_skin);
        // The dialog's first page is a fragment whose view and product list arrive later, so all
        // three must exist before the first product's button can be tapped.
        TestSupport.idleUntil(() -> pager.getAdapter().getCount() > 0
                && ((WelfareChoicePagerAdapter) pager.getAdapter()).getItem(0).getView() != null
                && ((RecyclerView) ((WelfareChoicePagerAdapter) pager.getAdapter()).getItem(0).requireView().findViewById(R.id.rv_welfare)).getChildCount() > 0);
        RecyclerView products = ((WelfareChoicePagerAdapter) pager.getAdapter()).getItem(0).requireView().findViewById(R.id.rv_welfare);
        tap(products.getChildAt(0).findViewById(R.id.iw_btn));
        tap(choice.requireView().findViewById(R.id.tv_choice_skin_confirm));
        // Confirming must start ExchangeInfoActivity, and TestSupport then completes that exchange
        // with a newly added address for the user.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ExchangeInfoActivity.class.getName(), intent.getComponent().getClassName());
        TestSupport.exchangeToANewAddress(intent, u);
        // The status extra, 0 when absent, is 7 after the one-line reward and 8 after clocking in,
        // as the callers assert.
        return intent.getIntExtra(ExchangeInfoActivity.KEY_STATUS, 0);
    }

    @Test
    public void quizLoadsQuestionsAndTheResultClaimAddsCoins() {
        State.User u = user("games_quiz");
        AnswerActivity quiz = open(AnswerActivity.class);
        // A round has five questions, and the progress text confirms the first one has loaded.
        TestSupport.idleUntil(() -> text(quiz, R.id.tv_progress).startsWith("第1/5题"));
        TextView first = quiz.findViewById(R.id.tv_option_1);
        int right = 0;
        for (int q = 0; q < 5; q++) {
            assertFalse(text(quiz, R.id.tv_question).isEmpty());
            tap(first);
            // The first option is tapped every time, and its background turns this green only for
            // a right answer, so right ends as the number answered correctly.
            if (((ColorDrawable) first.getBackground()).getColor() == quiz.getColor(R.color.green_07D11B)) right++;
            // 800 ms lets the screen go on to the next question, or after the fifth, start the
            // result screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        }
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(AnswerResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(right, next.getIntExtra("success", -1));
        assertTrue(quiz.isFinishing());

        AnswerResultActivity result = Robolectric.buildActivity(AnswerResultActivity.class, next).setup().get();
        assertEquals("恭喜你，答对" + right + "题", text(result, R.id.tv_title));
        // The first claim pays coin and the doubled claim pays 2 × coin more, so with coin = 50
        // the total goes to 50 and then 150, which is why the second wait checks 3 * coin.
        int coin = Integer.parseInt(text(result, R.id.tv_point));
        TextView button = result.findViewById(R.id.btn_lingqu);
        tap(button);
        TestSupport.idleUntil(() -> u.integral == coin);
        assertEquals("翻倍金币X2", button.getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_again).getVisibility());
        pause();
        tap(button);
        TestSupport.idleUntil(() -> u.integral == 3 * coin);
        assertEquals("恭喜您！奖励翻倍了，获得" + 2 * coin + "个金币", text(result, R.id.tv_title));
        pause();
        // After the doubled claim a third tap closes the result screen.
        tap(button);
        assertTrue(result.isFinishing());
    }

    @Test
    public void oneLineKeepsTheLevelSolved() {
        // No login is needed: the level is kept locally, so reopening the screen shows the level
        // reached.
        OneLineActivity game = open(OneLineActivity.class);
        assertTrue(text(game, R.id.tv_level).startsWith("第1/5关"));
        GridLayout board = game.findViewById(R.id.gl_board);
        tap(board.getChildAt(4)); // the middle cell does not touch the start: ignored
        // Eight taps cover the rest of the board in one path from the start, solving level 1.
        for (int cell : new int[]{1, 2, 5, 4, 3, 6, 7, 8}) tap(board.getChildAt(cell));
        assertEquals("恭喜过关！", ShadowToast.getTextOfLatestToast());
        assertTrue(text(game, R.id.tv_level).startsWith("第2/5关"));
        assertTrue(text(open(OneLineActivity.class), R.id.tv_level).startsWith("第2/5关"));
    }

    @Test
    public void theLastOneLineLevelEarnsAChoiceForItsOwnExchangeAndTakingOrGivingItUpStartsOver() {
        State.User u = user("games_one_line_reward");
        int[] lastLevel = {12, 13, 14, 8, 7, 1, 2, 3, 9, 10, 4, 5, 11, 17, 16, 22, 23, 29, 28, 27, 21, 20, 19, 25, 24};
        for (int round = 0; round < 2; round++) {
            // Stores 4 as the saved level before each round, so the screen opens on the level that
            // the lastLevel taps solve.
            SPUtils.put(UserInfo.KEY_ONE_LINE_LEVEL, 4);
            ActivityController<OneLineActivity> controller = Robolectric.buildActivity(OneLineActivity.class).setup();
            OneLineActivity game = controller.get();
            GridLayout board = game.findViewById(R.id.gl_board);
            for (int cell : lastLevel) tap(board.getChildAt(cell));
            assertEquals("恭喜您，全部关卡已通关！", text(game, R.id.tv_level));
            ChoiceWelfareDialog choice = shown(game, ChoiceWelfareDialog.class);
            // The reward dialog cannot be cancelled away, and the server flags the reward as
            // earned.
            assertFalse(choice.isCancelable());
            assertTrue(u.oneLineReward);
            if (round == 0) { // give it up once the countdown has run: the backpack offers no free choice
                TextView giveUp = choice.requireView().findViewById(R.id.tv_give_up);
                // Waits for the give-up text, which the button shows once its countdown has run.
                TestSupport.idleUntil(() -> giveUp.getText().toString().equals("放弃奖励"));
                tap(giveUp);
                tap(shown(game, GiveUpSupOneLine.class).requireView().findViewById(R.id.tv_one_line_give_up));
                RecyclerView bag = open(MyBackpackActivity.class).findViewById(R.id.rv_backpack);
                TestSupport.idleUntil(() -> bag.getAdapter().getItemCount() > 0);
                assertEquals(1, bag.getAdapter().getItemCount()); // the new user's sprint card alone
            } else { // take it after the screen turned: the exchange spends it, once
                int orders = TestSupport.SERVER.state().orders.size();
                // The recreated screen must restore the dialog with give-up still visible; the
                // exchange then adds exactly one order, clears the reward flag and uses up the
                // free choice.
                OneLineActivity turned = controller.recreate().get();
                assertEquals(View.VISIBLE, shown(turned, ChoiceWelfareDialog.class).requireView().findViewById(R.id.tv_give_up).getVisibility());
                assertEquals(7, chooseAndExchange(turned, u));
                assertEquals(orders + 1, TestSupport.SERVER.state().orders.size());
                assertFalse(u.oneLineReward);
                assertEquals(0, u.freeChoice);
                controller.pause().resume();
            }
            // Either way, giving up or exchanging, the round ends with the game back on its first
            // level.
            TestSupport.idleUntil(() -> text(controller.get(), R.id.tv_level).startsWith("第1/5关"));
        }
    }

    @Test
    public void theTenthClockInDayOffersAFreeChoiceSpentByTheExchange() {
        State.User u = user("games_clock_reward");
        ClockInActivity clock = open(ClockInActivity.class);
        TestSupport.idleUntil(() -> text(clock, R.id.tv_times).equals("今日打卡 0/12 次"));
        // Both counters are set one short of their limits, so the next clock-in completes both
        // today and the run of days, and grants one free choice.
        u.clockDays = State.CLOCK_IN_DAYS - 1;
        u.clockTimes = State.CLOCK_IN_TIMES - 1;
        tap(clock.findViewById(R.id.tv_clock_in));
        TestSupport.idleUntil(() -> u.freeChoice == 1);
        assertEquals(8, chooseAndExchange(clock, u));
        assertEquals(0, u.freeChoice);
    }

    @Test
    public void clockInCountsOnTheServerUntilTodayIsDone() {
        State.User u = user("games_clock");
        ClockInActivity clock = open(ClockInActivity.class);
        TestSupport.idleUntil(() -> text(clock, R.id.tv_times).equals("今日打卡 0/12 次"));
        View button = clock.findViewById(R.id.tv_clock_in);
        tap(button);
        TestSupport.idleUntil(() -> text(clock, R.id.tv_times).equals("今日打卡 1/12 次"));
        // The first clock-in counts on the server but does not yet mark today as done in the local
        // cache.
        assertEquals(1, u.clockTimes);
        assertFalse(SpClockIn.isClockInToday());
        clock.onBackPressed(); // leaving before today is done asks first; staying keeps the screen
        shadowOf(Looper.getMainLooper()).idle();
        // Going back while today is unfinished adds ClockInChangeSkinDialog as the only fragment,
        // and its stay button removes it and keeps the screen.
        DialogFragment ask = (DialogFragment) clock.getSupportFragmentManager().getFragments().get(0);
        assertTrue(ask instanceof ClockInChangeSkinDialog);
        tap(ask.getDialog().findViewById(R.id.tv_clock_in_stay));
        assertTrue(clock.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(clock.isFinishing());

        // One short of CLOCK_IN_TIMES, so the next tap completes today: the button reads done, one
        // day is counted and the local flag is set.
        u.clockTimes = State.CLOCK_IN_TIMES - 1;
        pause();
        tap(button);
        TestSupport.idleUntil(() -> text(clock, R.id.tv_clock_in).equals("今日已完成"));
        assertEquals("已打卡 1/10 天", text(clock, R.id.tv_days));
        assertTrue(SpClockIn.isClockInToday());
        pause();
        // A further tap is refused with a toast and the server count stays at CLOCK_IN_TIMES,
        // after which back leaves without asking.
        tap(button);
        assertEquals("今日打卡已完成，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(State.CLOCK_IN_TIMES, u.clockTimes);
        clock.onBackPressed();
        assertTrue(clock.isFinishing());

        // the exchange list's empty view now leads to card collecting instead of clocking in
        ExchangeRecordActivity record = open(ExchangeRecordActivity.class);
        TestSupport.idleUntil(() -> record.findViewById(R.id.tv_get_welfare) != null);
        tap(record.findViewById(R.id.tv_get_welfare));
        assertEquals(CardCollectActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWishWrittenTodayIsRewardedOnTheMineTab() {
        // Terms are agreed to without logging in, so the first tap on the wish entry must lead to
        // login.
        TestSupport.agreeToTerms();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> main.findViewById(R.id.rl_wish_list) != null);
        View wish = main.findViewById(R.id.rl_wish_list);
        tap(wish);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        State.User u = user("games_wish");
        // After login the same entry opens the edit screen, and the pause keeps this tap from
        // being dropped as a repeat of the first.
        pause();
        tap(wish);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditWishActivity.class.getName(), next.getComponent().getClassName());
        EditWishActivity edit = Robolectric.buildActivity(EditWishActivity.class, next).setup().get();
        // An empty wish is refused and today's wish flag stays false; a written wish finishes the
        // screen and sets the flag.
        tap(edit.findViewById(R.id.tv_submit));
        assertEquals("请写下你的心愿", ShadowToast.getTextOfLatestToast());
        assertFalse(SpWishList.getTodayWish());
        ((EditText) edit.findViewById(R.id.et_wish)).setText("考试顺利");
        tap(edit.findViewById(R.id.tv_submit));
        assertTrue(edit.isFinishing());
        assertTrue(SpWishList.getTodayWish());
        pause();
        tap(wish);
        // With today's wish written, the mine tab's entry pays coins and clears the flag, then
        // shows ScoreChangeTipDialog.
        TestSupport.idleUntil(() -> u.integral > 0 && !SpWishList.getTodayWish());
        TestSupport.idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ScoreChangeTipDialog));
    }
}
