/*
 * Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry here serves:
 * a parsed animation. Our .svga assets are plain images, so the entity is the single decoded
 * picture (one frame).
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class SVGAVideoEntity {

    final Bitmap image;

    SVGAVideoEntity(Bitmap image) {
        this.image = image;
    }
}
