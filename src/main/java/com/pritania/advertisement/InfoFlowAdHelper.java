package com.pritania.advertisement;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Info-flow (native) ads come from the ad SDK, which shows none here: the container stays empty.
 */
public class InfoFlowAdHelper {

    public static void initAd(Activity activity, FrameLayout container) {
        container.removeAllViews();
    }
}
