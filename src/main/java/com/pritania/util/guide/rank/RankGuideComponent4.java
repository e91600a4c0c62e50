/*
 * Step 4 of the ranking guide: the step-3 component's behaviour with the step-4 layout and button.
 */
package com.pritania.util.guide.rank;

import com.pritania.R;
import com.pritania.plugs.SimpleListener;

/**
 * 引导component, step 4 of the ranking guide.
 */
public class RankGuideComponent4 extends RankGuideComponent3 {

    public RankGuideComponent4(SimpleListener simpleListener) {
        super(simpleListener, R.layout.guide_view_rank4, R.id.gvr4_know_it);
    }
}
