/*
 * A single posted Runnable drives the view: each tick may add a line, then moves or removes every
 * child by the time stored in its tag. startBarrageView starts the loop, setStop ends new lines,
 * and the loop stops itself once it is stopped and no lines are left.
 */
package com.pritania.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.entity.Barrage;
import com.pritania.util.DpAndPx;
import com.pritania.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolls its sentences from the right edge to the left, a new line at a regular interval, over as
 * many rows as its height holds. The list repeats until the view is stopped. Lines move in steps of
 * a posted tick rather than through view animations.
 */
public class BarrageView extends FrameLayout {

    /**
     * INTERVAL is the gap between new lines, DURATION the time one line takes to cross, and TICK
     * the frame step (about 30 per second), all in ms.
     */
    private static final long INTERVAL = 1500;
    private static final long DURATION = 6000;
    private static final long TICK = 33;

    private final List<Barrage> sentences = new ArrayList<>();
    private boolean stop = true;
    private int index;
    private int row;
    /**
     * Uptime at which the next line is due; 0 makes the first tick add a line at once.
     */
    private long nextLineAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            if (!stop && !sentences.isEmpty() && now >= nextLineAt) {
                addLine(sentences.get(index % sentences.size()), now);
                index++;
                nextLineAt = now + INTERVAL;
            }
            // Before the first layout the width is 0, so the screen width is used.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            // Walks backwards so that removeViewAt does not shift the children still to visit.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View line = getChildAt(i);
                // Each line's tag holds the uptime at which it was added. A 200 px line on a 1080
                // px view is at 1080 − 1280·0.5 = 440 after 3 s, and at −200, wholly off the left
                // edge, after 6 s.
                float progress = (now - (Long) line.getTag()) / (float) DURATION;
                if (progress >= 1) {
                    removeViewAt(i);
                } else {
                    line.setTranslationX(width - (width + line.getWidth()) * progress);
                }
            }
            if (!stop || getChildCount() > 0) {
                postDelayed(this, TICK);
            }
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true stops sending new lines (lines already on their way finish crossing).
     */
    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public void setSentenceList(List<Barrage> list) {
        sentences.clear();
        if (list != null) sentences.addAll(list);
        // Restarts from the first sentence; the index is taken modulo the list size when a line is
        // added.
        index = 0;
    }

    public void startBarrageView() {
        stop = false;
        nextLineAt = 0;
        // Clears any pending tick first, so that two loops never run at once.
        removeCallbacks(tick);
        post(tick);
    }

    private void addLine(Barrage barrage, long now) {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DpAndPx.dip2px(4);
        line.setPadding(pad, pad / 2, pad * 2, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x66000000);
        bg.setCornerRadius(DpAndPx.dip2px(14));
        line.setBackground(bg);

        ImageView icon = new ImageView(getContext());
        int size = DpAndPx.dip2px(20);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        line.addView(icon, new LinearLayout.LayoutParams(size, size));
        ImageUtils.loadImg2(icon, barrage.getImg());

        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        text.setSingleLine(true);
        text.setText(barrage.getText());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = pad;
        line.addView(text, textParams);

        int rowHeight = DpAndPx.dip2px(32);
        // Rows cycle round-robin. With 32dp rows of 64 px and a 200 px tall view there are 3 rows,
        // so lines go to rows 1, 2, 0, 1…; a view shorter than one row uses row 0 only.
        int rows = Math.max(1, getHeight() / rowHeight);
        row = (row + 1) % rows;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = row * rowHeight;
        line.setTag(now);
        line.setTranslationX(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
        addView(line, params);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
