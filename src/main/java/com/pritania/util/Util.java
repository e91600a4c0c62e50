package com.pritania.util;

import android.widget.TextView;

import com.pritania.R;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class Util {

    /** Seconds a countdown label runs before it shows its final text. */
    private static final int COUNT_DOWN_SECONDS = 3;

    private static final int[] PUZZLE_PIECES = {R.mipmap.puzzle_piece_1, R.mipmap.puzzle_piece_2, R.mipmap.puzzle_piece_3,
            R.mipmap.puzzle_piece_4, R.mipmap.puzzle_piece_5, R.mipmap.puzzle_piece_6, R.mipmap.puzzle_piece_7,
            R.mipmap.puzzle_piece_8, R.mipmap.puzzle_piece_9};

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The number in the text, or 0 when there is none. */
    public static int string2Int(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The text a user sends friends so that they help in this ranking. */
    public static String getHelpStr(int rankingId) {
        return "我正在垒楼领奖品，快来帮我助力！复制这段话打开App，助力码：#" + rankingId + "#";
    }

    /** The image of puzzle piece 1 to 9. */
    public static int getDrawResultPuzzleImageId(int pieceId) {
        return PUZZLE_PIECES[(pieceId - 1 + PUZZLE_PIECES.length) % PUZZLE_PIECES.length];
    }

    /** Counts down on the view ("3s", "2s", "1s"), then shows the final text. */
    public static Disposable setTextViewCountDown(final TextView textView, final String finalText) {
        textView.setText(COUNT_DOWN_SECONDS + "s");
        return Observable.intervalRange(1, COUNT_DOWN_SECONDS, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> textView.setText(tick < COUNT_DOWN_SECONDS ? (COUNT_DOWN_SECONDS - tick) + "s" : finalText));
    }
}
