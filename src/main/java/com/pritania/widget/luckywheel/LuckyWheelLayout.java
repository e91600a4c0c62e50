package com.pritania.widget.luckywheel;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.pritania.R;

/**
 * 幸运大转盘: hosts the wheel (RotateImageView with the wheel picture) under its own children
 * (the pointer / start button of the layout).
 */
public class LuckyWheelLayout extends FrameLayout {

    private final RotateImageView rotateImageView;

    public LuckyWheelLayout(Context context) {
        this(context, null);
    }

    public LuckyWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rotateImageView = new RotateImageView(context, null,
                BitmapFactory.decodeResource(getResources(), R.mipmap.lucky_wheel_bg));
        addView(rotateImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setRotateListener(RotateImageListener listener) {
        rotateImageView.setRotateListener(listener);
    }

    /**
     * Spins until startDrawALottery names the prize.
     */
    public void startRotate() {
        rotateImageView.startRotate();
    }

    /**
     * Stops the free spin and turns the wheel to the given prize (1-9); the listener then gets
     * rotateEnd(lotteryLabel).
     */
    public void startDrawALottery(int lotteryLabel) {
        rotateImageView.cancelRotate();
        rotateImageView.drawALottery(lotteryLabel);
    }
}
