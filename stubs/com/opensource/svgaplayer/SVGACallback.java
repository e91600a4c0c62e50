/*
 * Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry here serves:
 * the events an SVGAImageView reports while it plays.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    /** Called once the view has played all its loops. */
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
