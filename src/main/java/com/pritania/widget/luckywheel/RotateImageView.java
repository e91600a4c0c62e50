/*
 * Draws a supplied bitmap inside a square view and spins the whole view by animating its
 * "rotation" property. startRotate plays an accelerating spin and then hands over to a long linear
 * loop. cancelRotate stops that loop, which clears isRotating. drawALottery spins from the angle
 * of a chosen prize with deceleration and then reports that prize through the listener. isRotating
 * is shared between startRotate's listener and cancellation, and startAngle set by drawALottery
 * becomes the starting angle of the next startRotate.
 */
package com.pritania.widget.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.lanrotro.log.KLog;

/**
 * @desc 控件实现
 */
public class RotateImageView extends View {
    private Context mContext;

    private RotateImageListener rotateImageListener;//旋转监听
    private AnimatorSet animatorSet;
    private ObjectAnimator linearAnimator;//线性转动

    /**
     * Set by startRotate and cleared only by the linear animator's cancel callback; the end
     * callback reads it to tell a cancelled loop from one that ran every repeat.
     */
    private boolean isRotating = false;//是否在转动中
    //控件宽度
    private int mWidth;
    /**
     * Whole turns in each spin phase: with 3, the first phase of startRotate ends at 1080 degrees
     * and drawALottery adds 1080 degrees to its start angle.
     */
    private int mMinTimes = 3;//最小转动次数，这里设置3次
    /**
     * Sets where each linear repeat ends: 10 * 360 = 3600, so a repeat covers 3600 - 1080 = 2520
     * degrees, seven turns, in half of mTime.
     */
    private int mMaxTimes = 10;//最大转动次数，用于设置自动慢慢转的速度，这里设置10次
    private int mTime = 3000;//转动时间，这里设置3秒

    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Written by drawALottery and used as the first frame of the next startRotate, so a new spin
     * begins at the angle where the last prize rested.
     */
    private float startAngle = 0;//开始旋转到奖项的位置
    private Bitmap mBitmap;

    public RotateImageView(Context context) {
        super(context);
        init(context, null, null);

    }

    /**
     * The bitmap is only stored; the one-argument constructor passes null, and such a view draws
     * nothing.
     */
    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr, Bitmap bitmap) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, bitmap);
    }

    public RotateImageView(Context context, AttributeSet attrs, Bitmap bitmap) {
        super(context, attrs);
        init(context, attrs, bitmap);
    }

    public RotateImageListener getRotateListener() {
        return rotateImageListener;
    }

    public void setRotateListener(RotateImageListener rotateImageListener) {
        this.rotateImageListener = rotateImageListener;
    }

    private void init(Context context, AttributeSet attrs, Bitmap bitmap) {
        mContext = context;

        setBackgroundColor(Color.TRANSPARENT);
        //画笔,设置颜色为黑色
        backgroundPaint.setColor(Color.BLACK);
        this.mBitmap = bitmap;

    }

    /**
     * 自动慢慢转，需要手动取消请调用cancelRotate()
     */
    public void startRotate() {
        isRotating = true;
        animatorSet = new AnimatorSet();
        // Accelerates from startAngle up to 1080 degrees over mTime (3000 ms).
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(this, "rotation", startAngle, mMinTimes * 360);
        firstAnimator.setDuration(mTime);
        firstAnimator.setInterpolator(new AccelerateInterpolator());

        // The steady loop carries on from where the first spin stops (a whole number of turns),
        // so each repeat starts at the same resting angle.
        int newAngle = mMaxTimes * 360;
        linearAnimator = ObjectAnimator.ofFloat(this, "rotation", mMinTimes * 360, newAngle);
        KLog.e("开始转动 newAngle:" + newAngle);

        linearAnimator.setDuration(mTime / 2);
        // 10000 repeats of 1500 ms each, on top of the first play, keep the loop running for a
        // long time before onAnimationEnd can fire.
        linearAnimator.setRepeatCount(10000);
        linearAnimator.setInterpolator(new LinearInterpolator());

        linearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Reads the animated "rotation" value only for logging.
                float value = (float) animation.getAnimatedValue("rotation");
                KLog.e("onAnimationUpdate rotateAngel:" + value);
            }
        });

        linearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                KLog.e("onAnimationCancel");
                isRotating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                KLog.e("onAnimationEnd");
                // onAnimationCancel runs before onAnimationEnd and clears isRotating, so a cancelled
                // spin skips the timeout; only a spin that runs through every repeat reports
                // rotateTimeout.
                if (isRotating) {
                    KLog.e("还没有请求到抽奖结果");
                    rotateImageListener.rotateTimeout();
                } else {
                    KLog.e("请求到了");
                }
            }
        });
        // The linear loop starts only once the accelerating spin has finished.
        animatorSet.play(firstAnimator).before(linearAnimator);
        animatorSet.start();

    }

    /**
     * 取消转动动画
     */
    public void cancelRotate() {
        if (animatorSet == null || linearAnimator == null) {
            return;
        }
        // Both are cancelled so the spin stops in either phase, and the linear animator's cancel
        // listener clears isRotating.
        animatorSet.cancel();
        linearAnimator.cancel();
    }

    /**
     * 快速转动至某一个位置
     *
     * @param pos 设置的奖项,从1开始 顺时钟旋转
     */
    public void drawALottery(int pos) {
        // Prizes are 40 degrees apart counted back from a full turn: pos 1 gives 360, pos 2 gives
        // 320, pos 3 gives 280 and pos 10 gives 0.
        startAngle = 360 - (pos - 1) * 2 * 20;

        KLog.e("pos:" + pos + " startAngle:" + startAngle);

        // Adds three whole turns, so the view stops at the same visible angle it starts from: for
        // pos 2, 320 runs to 1400, and 1400 - 1080 = 320.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", startAngle, startAngle + mMinTimes * 360);
        animator.setDuration(mTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rotateImageListener != null) {
                    // Passes every frame to the listener, if one is set, while the view slows
                    // down.
                    rotateImageListener.rotating(animation);
                }
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // rotateEnd must reach a listener, so an unset listener makes the end callback
                // throw instead of losing the result.
                if (rotateImageListener == null) {
                    throw new RuntimeException("need to setRotateListener!");
                }
                // pos is the value captured when drawALottery was called, not one worked out from
                // the final angle.
                rotateImageListener.rotateEnd(pos);
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The height spec is ignored, and the view is made square from the width alone.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //宽的测量模式如果是精确值模式
        if (widthMode == MeasureSpec.EXACTLY) {
            //宽度就是精确宽度
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //如果是最大值模式，设置一个默认的宽度，并与控件自己自定义的大小比较，去较小值作为宽度
            widthSize = Math.min(400, widthSize);
        } else {
            //未指定模式设置默认宽度
            widthSize = 400;
        }
        mWidth = widthSize;
        //设置该圆盘控件宽高一致,按照宽的大小为宽高定义
        setMeasuredDimension(widthSize, widthSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        KLog.e("执行onDraw");
        // 计算在指定width和height数值之下的实际大小
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // A 400 px view with 20 px padding on each side gives a 360 by 360 content area.
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;


//设置当前的setDrawFilter，会将PaintFlagsDrawFilter当中的操作赋予到paint当中
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
        // The bitmap is stretched over the padded content area. A view made without a bitmap
        // draws nothing.
        RectF rectF = new RectF(paddingLeft, paddingTop, paddingLeft + contentWidth, paddingTop + contentHeight);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, null, rectF, null);
        }

    }
}
