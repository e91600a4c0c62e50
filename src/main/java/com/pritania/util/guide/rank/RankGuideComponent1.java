/*
 * Describes the overlay for the first rank guide step: the guide_view_rank1 layout, fitted with
 * FIT_END, anchored to the top and lifted 5 dp. Its gvr_know_it button calls the listener given to
 * the constructor, and RankGuideUtil uses that listener to dismiss this step, which then moves on
 * to the next one.
 */
package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.DpAndPx;

/**
 * 引导component
 */
public class RankGuideComponent1 implements Component {

    /**
     * May be null, and the click handler then does nothing.
     */
    private SimpleListener simpleListener;

    public RankGuideComponent1(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_view_rank1, null);
        view.findViewById(R.id.gvr_know_it).setOnClickListener(new View.OnClickListener() {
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
        return Component.FIT_END;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return DpAndPx.dip2px(-5);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }
}
