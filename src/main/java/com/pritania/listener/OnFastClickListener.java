package com.pritania.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a tap coming less than 500ms after the last one it let through, so a
 * double tap does not run the action twice.
 */
public abstract class OnFastClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }
}
