/*
 * Describes the overlay for the second rank guide step: the guide_view_rank2 layout, fitted with
 * FIT_CENTER and anchored to the left of the target. Its gvr2_know_it button forwards clicks to
 * the listener from the constructor, which RankGuideUtil uses to dismiss the step.
 */
package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;

/**
 * 引导component
 */
public class RankGuideComponent2 implements Component {

    private SimpleListener simpleListener;

    public RankGuideComponent2(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_view_rank2, null);
        view.findViewById(R.id.gvr2_know_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (simpleListener != null) {
                    simpleListener.onListen();
                }
            }
        });
        return view;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    /**
     * 25 and -35 are returned as raw numbers, not passed through DpAndPx.dip2px as in the other
     * components, so the shift is the same pixel count on every screen density.
     */
    @Override
    public int getXOffset() {
        return 25;
    }

    @Override
    public int getYOffset() {
        return -35;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_LEFT;
    }
}
