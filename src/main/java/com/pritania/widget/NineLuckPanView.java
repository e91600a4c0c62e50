package com.pritania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 九宫格抽奖盘: eight prize cells around a centre cell. A light runs round the ring, slows down and
 * stops on the preset cell (setmLuckNum), then reports it through OnLuckPanAnimEndListener.
 */
public class NineLuckPanView extends View {

    /**
     * Prizes of the ring cells 0-7 as NineDrawActivity pays them: 0 and 4 活跃度+50, 5 金币,
     * 6 活跃度+8.
     */
    private static final String[] PRIZES = {"活跃度+50", "100金币", "活跃度+8", "100金币", "活跃度+50", "100金币", "活跃度+8", "100金币"};
    /**
     * Grid cell (row * 3 + column) of each ring cell, clockwise from the top left; 4 is the centre.
     */
    private static final int[] RING_TO_GRID = {0, 1, 2, 5, 8, 7, 6, 3};
    private static final int ROUNDS = 3;

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RectF rect = new RectF();

    private OnLuckPanAnimEndListener onLuckPanAnimEndListener;
    private int mLuckNum;
    private int position;
    private int stepsLeft;
    private boolean running;

    public NineLuckPanView(Context context) {
        this(context, null);
    }

    public NineLuckPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLuckPanAnimEndListener(OnLuckPanAnimEndListener listener) {
        this.onLuckPanAnimEndListener = listener;
    }

    /**
     * The ring cell (0-7) the next draw stops on.
     */
    public void setmLuckNum(int luckNum) {
        this.mLuckNum = luckNum;
    }

    public void startLuckDraw() {
        if (running) {
            return;
        }
        running = true;
        stepsLeft = ROUNDS * PRIZES.length + (mLuckNum - position + PRIZES.length) % PRIZES.length;
        handler.post(step);
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (stepsLeft <= 0) {
                running = false;
                if (onLuckPanAnimEndListener != null) {
                    onLuckPanAnimEndListener.onAnimEnd(mLuckNum, PRIZES[position]);
                }
                return;
            }
            position = (position + 1) % PRIZES.length;
            stepsLeft--;
            invalidate();
            // The light slows down over its last eight cells.
            handler.postDelayed(this, stepsLeft > PRIZES.length ? 50 : 50 + (PRIZES.length - stepsLeft) * 40);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 3f;
        float gap = cell * 0.05f;
        for (int i = 0; i < PRIZES.length; i++) {
            int grid = RING_TO_GRID[i];
            rect.set(grid % 3 * cell + gap, grid / 3 * cell + gap, (grid % 3 + 1) * cell - gap, (grid / 3 + 1) * cell - gap);
            cellPaint.setColor(i == position ? Color.parseColor("#FF8000") : Color.parseColor("#FFE6CC"));
            canvas.drawRoundRect(rect, gap * 2, gap * 2, cellPaint);
            canvas.drawText(PRIZES[i], rect.centerX(), rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(step);
        running = false;
    }

    public interface OnLuckPanAnimEndListener {
        /**
         * @param luckNum the preset ring cell the light stopped on
         * @param endNum  the prize of that cell
         */
        void onAnimEnd(int luckNum, String endNum);
    }
}
