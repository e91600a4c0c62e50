/*
 * Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry here serves:
 * an ImageView that shows the animation it is given. Our animations are single pictures, so one
 * loop takes no time: after startAnimation() the view has played its loops on the next turn of the
 * main looper and calls its callback's onFinished(); loops 0 (the default) plays without end.
 * Layout attributes (declared by the app as attrs): source (asset name), loopCount, autoPlay.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loops;
    private boolean animating;
    private SVGACallback callback;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            animating = false;
            if (callback != null) callback.onFinished();
        }
    };

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) return;
        TypedArray a = attr(attrs, "loopCount");
        if (a != null) {
            loops = a.getInt(0, 0);
            a.recycle();
        }
        a = attr(attrs, "autoPlay");
        final boolean autoPlay = a == null || a.getBoolean(0, true);
        if (a != null) a.recycle();
        a = attr(attrs, "source");
        String source = a == null ? null : a.getString(0);
        if (a != null) a.recycle();
        if (source == null) return;
        new SVGAParser(context).decodeFromAssets(source, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                setVideoItem(videoItem);
                if (autoPlay) startAnimation();
            }

            @Override
            public void onError() {
            }
        }, (SVGAParser.PlayCallback) null);
    }

    private TypedArray attr(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        return id == 0 ? null : getContext().obtainStyledAttributes(attrs, new int[]{id});
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(new SVGADrawable(videoItem, new SVGADynamicEntity()));
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        handler.removeCallbacks(finish);
        animating = true;
        if (loops > 0) handler.post(finish);
    }

    /** Every frame of a single-picture animation is that picture, so only andPlay matters. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) startAnimation();
    }

    public void stopAnimation() {
        handler.removeCallbacks(finish);
        animating = false;
    }
}
