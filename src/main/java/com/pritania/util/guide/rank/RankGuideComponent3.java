/*
 * A guide step view for the com.binioter guide library. It inflates a layout and makes its button
 * call the listener, which moves the guide on; subclasses pass their own layout and button id
 * through the protected constructor.
 */
package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;

/**
 * 引导component, steps 3 and 4 of the ranking guide: its button hands on to the next step.
 */
public class RankGuideComponent3 implements Component {

    private final SimpleListener simpleListener;
    private final int layout;
    private final int knowItId;

    public RankGuideComponent3(SimpleListener simpleListener) {
        this(simpleListener, R.layout.guide_view_rank3, R.id.gvr3_know_it);
    }

    protected RankGuideComponent3(SimpleListener simpleListener, int layout, int knowItId) {
        this.simpleListener = simpleListener;
        this.layout = layout;
        this.knowItId = knowItId;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the guide library places it; the layout must contain
        // knowItId, or findViewById returns null and the next line throws.
        View view = inflater.inflate(layout, null);
        view.findViewById(knowItId).setOnClickListener(v -> {
            if (simpleListener != null) {
                simpleListener.onListen();
            }
        });
        return view;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }
}
