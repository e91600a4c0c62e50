package com.pritania.plugs;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGACallback with empty bodies, so callers override only what they need.
 */
public class SimpleSVGACallback implements SVGACallback {
    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
