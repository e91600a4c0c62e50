/*
 * Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry here serves:
 * the images swapped into an animation by key, and the keys that take clicks.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SVGADynamicEntity {

    final Map<String, Bitmap> dynamicImages = new LinkedHashMap<>();
    final List<String> clickAreas = new ArrayList<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }

    public void setClickArea(String clickKey) {
        clickAreas.add(clickKey);
    }
}
