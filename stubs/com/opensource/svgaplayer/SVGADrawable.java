/*
 * Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry here serves:
 * draws the entity's picture over its bounds, and each dynamic image (the picture swapped in by
 * key) centred on it at half size.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawBitmap(videoItem.image, null, bounds, paint);
        // Dynamic images are centred over the picture and fitted into half the bounds; the SVGA
        // player instead draws each one in place of the sprite image stored under its key.
        for (Bitmap bitmap : dynamicItem.dynamicImages.values()) {
            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) continue;
            float scale = Math.min(bounds.width() / 2f / bitmap.getWidth(), bounds.height() / 2f / bitmap.getHeight());
            int w = Math.round(bitmap.getWidth() * scale);
            int h = Math.round(bitmap.getHeight() * scale);
            int left = bounds.centerX() - w / 2;
            int top = bounds.centerY() - h / 2;
            canvas.drawBitmap(bitmap, null, new Rect(left, top, left + w, top + h), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem.image.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem.image.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
