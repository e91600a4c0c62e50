/*
 * Describes the overlay for the second home guide step: the guide_view_home2 layout, centred and
 * anchored to the top like step one, moved -30 dp on x with no vertical offset.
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
public class HomeGuideComponent2 implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.guide_view_home2, null);
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return DpAndPx.dip2px(-30);
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }
}
