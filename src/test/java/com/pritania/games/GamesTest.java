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

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.AnswerResultActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.wish_list.SpWishList;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.dialog.ScoreChangeTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    static State.User user(String account) {
        TestSupport.login(account);
        return TestSupport.SERVER.state().accounts.get("Phone:" + account);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper idles (ButterKnife's listeners take no second tap before that). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's pause before tapping the same button again (FastClickUtil drops a repeat within 500 ms). */
    static void pause() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quizLoadsQuestionsAndTheResultClaimAddsCoins() {
        State.User u = user("games_quiz");
        AnswerActivity quiz = open(AnswerActivity.class);
        TestSupport.idleUntil(() -> text(quiz, R.id.tv_progress).startsWith("第1/5题"));
        TextView first = quiz.findViewById(R.id.tv_option_1);
        int right = 0;
        for (int q = 0; q < 5; q++) {
            assertFalse(text(quiz, R.id.tv_question).isEmpty());
            tap(first);
            if (((ColorDrawable) first.getBackground()).getColor() == quiz.getColor(R.color.green_07D11B)) right++;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        }
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(AnswerResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(right, next.getIntExtra("success", -1));
        assertTrue(quiz.isFinishing());

        AnswerResultActivity result = Robolectric.buildActivity(AnswerResultActivity.class, next).setup().get();
        assertEquals("恭喜你，答对" + right + "题", text(result, R.id.tv_title));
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
        tap(button);
        assertTrue(result.isFinishing());
    }

    @Test
    public void oneLineKeepsTheLevelSolved() {
        OneLineActivity game = open(OneLineActivity.class);
        assertTrue(text(game, R.id.tv_level).startsWith("第1/5关"));
        GridLayout board = game.findViewById(R.id.gl_board);
        tap(board.getChildAt(4)); // the middle cell does not touch the start: ignored
        for (int cell : new int[]{1, 2, 5, 4, 3, 6, 7, 8}) tap(board.getChildAt(cell));
        assertEquals("恭喜过关！", ShadowToast.getTextOfLatestToast());
        assertTrue(text(game, R.id.tv_level).startsWith("第2/5关"));
        assertTrue(text(open(OneLineActivity.class), R.id.tv_level).startsWith("第2/5关"));
    }

    @Test
    public void clockInCountsOnTheServerUntilTodayIsDone() {
        State.User u = user("games_clock");
        ClockInActivity clock = open(ClockInActivity.class);
        TestSupport.idleUntil(() -> text(clock, R.id.tv_times).equals("今日打卡 0/12 次"));
        View button = clock.findViewById(R.id.tv_clock_in);
        tap(button);
        TestSupport.idleUntil(() -> text(clock, R.id.tv_times).equals("今日打卡 1/12 次"));
        assertEquals(1, u.clockTimes);
        assertFalse(SpClockIn.isClockInToday());
        clock.onBackPressed(); // leaving before today is done asks first; staying keeps the screen
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) clock.getSupportFragmentManager().getFragments().get(0);
        assertTrue(ask instanceof ClockInChangeSkinDialog);
        tap(ask.getDialog().findViewById(R.id.tv_clock_in_stay));
        assertTrue(clock.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(clock.isFinishing());

        u.clockTimes = State.CLOCK_IN_TIMES - 1;
        pause();
        tap(button);
        TestSupport.idleUntil(() -> text(clock, R.id.tv_clock_in).equals("今日已完成"));
        assertEquals("已打卡 1/10 天", text(clock, R.id.tv_days));
        assertTrue(SpClockIn.isClockInToday());
        pause();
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
        TestSupport.agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> main.findViewById(R.id.rl_wish_list) != null);
        View wish = main.findViewById(R.id.rl_wish_list);
        tap(wish);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        State.User u = user("games_wish");
        pause();
        tap(wish);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditWishActivity.class.getName(), next.getComponent().getClassName());
        EditWishActivity edit = Robolectric.buildActivity(EditWishActivity.class, next).setup().get();
        tap(edit.findViewById(R.id.tv_submit));
        assertEquals("请写下你的心愿", ShadowToast.getTextOfLatestToast());
        assertFalse(SpWishList.getTodayWish());
        ((EditText) edit.findViewById(R.id.et_wish)).setText("考试顺利");
        tap(edit.findViewById(R.id.tv_submit));
        assertTrue(edit.isFinishing());
        assertTrue(SpWishList.getTodayWish());
        pause();
        tap(wish);
        TestSupport.idleUntil(() -> u.integral > 0 && !SpWishList.getTodayWish());
        TestSupport.idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ScoreChangeTipDialog));
    }
}
