/*
 * Receives the parsed draw-entrance SVGA animation, swaps a supplied bitmap into it and shows it
 * in the fragment's drawEntrance view. A parse failure does nothing, so the view keeps whatever it
 * showed before.
 */
package com.pritania.core.index;

import android.graphics.Bitmap;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class DrawEntranceParseCompletion implements SVGAParser.ParseCompletion {
    final IndexFragment fragment;
    final Bitmap bitmap;

    DrawEntranceParseCompletion(IndexFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // Replaces the image the animation exposes under the key pic_item, so the loaded bitmap
        // appears inside the animated frame.
        dynamicEntity.setDynamicImage(bitmap, "pic_item");
        SVGADrawable svgaDrawable = new SVGADrawable(videoItem, dynamicEntity);
        fragment.drawEntrance.setImageDrawable(svgaDrawable);
        // Jumps to frame 1 and, because the second argument is true, starts playback from there.
        fragment.drawEntrance.stepToFrame(1, true);
    }

    @Override
    public void onError() {

    }
}
