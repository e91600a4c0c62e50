/*
 * Describes the overlay for the first home guide step: the guide_view_home1 layout, fitted with
 * FIT_CENTER, anchored with ANCHOR_TOP, and shifted -16.6 dp on x and -15 dp on y through
 * DpAndPx.dip2px.
 */
package com.pritania.util.guide.home;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;
import com.pritania.util.DpAndPx;

/**
 * 引导component
 */
public class HomeGuideComponent1 implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // The view is inflated without a parent, so nothing attaches it here.
        return inflater.inflate(R.layout.guide_view_home1, null);
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return DpAndPx.dip2px(-16.6f);
    }

    @Override
    public int getYOffset() {
        return DpAndPx.dip2px(-15);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }
}
