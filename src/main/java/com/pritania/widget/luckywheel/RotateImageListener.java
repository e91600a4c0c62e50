package com.pritania.widget.luckywheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Events of the lucky wheel's spin.
 */
public interface RotateImageListener {
    /**
     * The wheel stopped on the given prize label.
     */
    void rotateEnd(int lotteryLabel);

    void rotating(ValueAnimator rotateAnimation);

    /**
     * The free spin ran out before a prize was drawn.
     */
    void rotateTimeout();

    void beforeDrawALottery(ImageView rotateImageView);
}
