package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;

/**
 * 引导component, step 3 of the ranking guide: its button hands on to the next step.
 */
public class RankGuideComponent3 implements Component {

    private SimpleListener simpleListener;

    public RankGuideComponent3(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_view_rank3, null);
        view.findViewById(R.id.gvr3_know_it).setOnClickListener(v -> {
            if (simpleListener != null) {
                simpleListener.onListen();
            }
        });
        return view;
    }

    @Override
    public int getFitPosition() {
        return 32;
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
        return 4;
    }
}
