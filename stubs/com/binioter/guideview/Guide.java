/*
 * Stand-in for the GuideView library (com.binioter.guideview), which no registry here serves:
 * show(Activity) lays a dimming mask over the activity's decor view with a hole around the target
 * and the components placed beside it, and calls onShown(); a tap on the mask or dismiss() removes
 * it and calls onDismiss() once.
 */
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class Guide {

    private final GuideBuilder builder;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (mask != null) return;
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            mask.addView(component.getView(inflater), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mask.setOnClickListener(v -> dismiss());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    public void dismiss() {
        if (mask == null) return;
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) parent.removeView(mask);
        mask = null;
        if (builder.listener != null) builder.listener.onDismiss();
    }

    private class MaskView extends ViewGroup {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        /** The highlighted area: the target's bounds in this view, grown by the paddings. */
        private RectF target() {
            int[] t = new int[2];
            int[] m = new int[2];
            View view = builder.targetView;
            view.getLocationInWindow(t);
            getLocationInWindow(m);
            float left = t[0] - m[0];
            float top = t[1] - m[1];
            return new RectF(left - builder.paddingLeft, top - builder.paddingTop,
                    left + view.getWidth() + builder.paddingRight, top + view.getHeight() + builder.paddingBottom);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            RectF target = target();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = builder.components.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int anchor = component.getAnchor();
                boolean beside = anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT;
                // Along the anchored side: line up the start, the centre or the end with the target.
                float start = beside ? target.top : target.left;
                float end = beside ? target.bottom : target.right;
                float size = beside ? h : w;
                float along = component.getFitPosition() == Component.FIT_START ? start
                        : component.getFitPosition() == Component.FIT_END ? end - size
                        : (start + end - size) / 2;
                float x = along;
                float y = along;
                if (anchor == Component.ANCHOR_LEFT) x = target.left - w;
                else if (anchor == Component.ANCHOR_RIGHT) x = target.right;
                else if (anchor == Component.ANCHOR_TOP) y = target.top - h;
                else if (anchor == Component.ANCHOR_BOTTOM) y = target.bottom;
                else y = target.centerY() - h / 2f;
                int left = Math.round(x) + component.getXOffset();
                int top = Math.round(y) + component.getYOffset();
                child.layout(left, top, left + w, top + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF target = target();
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (builder.graphStyle == 1) {
                path.addCircle(target.centerX(), target.centerY(),
                        Math.max(target.width(), target.height()) / 2, Path.Direction.CW);
            } else {
                path.addRoundRect(target, builder.corner, builder.corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return !builder.outsideTouchable && super.onTouchEvent(event);
        }
    }
}
