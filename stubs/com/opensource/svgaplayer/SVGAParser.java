/*
 * Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry here serves:
 * "parses" an asset by decoding it as an image (our .svga assets are small PNG files) and hands the
 * result to the ParseCompletion on the main looper; an asset that is missing or not an image gives
 * onError(). Companion.shareParser() is the shared parser, set up once with init(Context).
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class SVGAParser {

    public static final Companion Companion = new Companion();

    private static final SVGAParser shareParser = new SVGAParser(null);

    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public static final class Companion {

        private Companion() {
        }

        public SVGAParser shareParser() {
            return shareParser;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Receives the audio files of an animation; an image asset has none, so it is never called. */
    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    /** The same audio callback written as a lambda that returns a value ({@code list -> null}). */
    public interface PlayFunction {
        Object onPlay(List<File> file);
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback, PlayCallback playCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (context != null) {
                    try (InputStream in = context.getAssets().open(name)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        bitmap = null;
                    }
                }
                if (callback == null) return;
                if (bitmap == null) {
                    callback.onError();
                } else {
                    callback.onComplete(new SVGAVideoEntity(bitmap));
                }
            }
        });
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayFunction playCallback) {
        decodeFromAssets(name, callback, (PlayCallback) null);
    }
}
