/*
 * Stand-in for the Skeleton library (com.ethanhua.skeleton), which no registry here serves:
 * show() puts the inflated placeholder layout in the view's place in its parent (same index,
 * layout params and id); hide() puts the view back. With shimmer the placeholder pulses.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewSkeletonScreen implements SkeletonScreen {

    private final View view;
    private final int layoutRes;
    private final boolean shimmer;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        view = builder.view;
        layoutRes = builder.layoutRes;
        shimmer = builder.shimmer;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null || skeletonView != null) return;
        int index = parent.indexOfChild(view);
        skeletonView = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
        skeletonView.setId(view.getId());
        parent.removeView(view);
        parent.addView(skeletonView, index, view.getLayoutParams());
        if (shimmer) {
            // With shimmer on, this stub fades the placeholder between full and 40% opacity every
            // 800 ms, whereas the Skeleton library wraps it in a ShimmerLayout that sweeps a
            // highlight across it.
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(800);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            skeletonView.startAnimation(pulse);
        }
    }

    @Override
    public void hide() {
        if (skeletonView == null) return;
        skeletonView.clearAnimation();
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeView(skeletonView);
            parent.addView(view, index, view.getLayoutParams());
        }
        skeletonView = null;
    }

    public static class Builder {

        private final View view;
        private int layoutRes;
        private boolean shimmer = true;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int skeletonLayoutResID) {
            this.layoutRes = skeletonLayoutResID;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
