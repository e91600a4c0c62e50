/*
 * Handles the last-draw response for IndexFragment and stores the info on the fragment. On status
 * 1 with a non-empty image, it loads a rounded bitmap with Glide on a new thread. Back on the UI
 * thread, it shows drawEntrance and decodes the draw_entrance.svga asset with
 * DrawEntranceParseCompletion, which places the bitmap inside the animation. Any other status or
 * an empty image leaves the entrance invisible.
 */
package com.pritania.core.index;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAParser;
import com.pritania.R;
import com.pritania.entity.LastDrawInfo;
import com.pritania.plugs.OnListener;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ThreadHelper;

class LastDrawInfoListener implements OnListener<Integer, LastDrawInfo> {
    final IndexFragment fragment;

    LastDrawInfoListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListen(Integer status, LastDrawInfo lastDrawInfo) {
        // Stored before the status check, so a failed response also replaces the fragment's value,
        // and the click handler uses whatever arrived last.
        fragment.lastDrawInfo = lastDrawInfo;
        if (status == 1) {
            if (lastDrawInfo != null && !TextUtils.isEmpty(lastDrawInfo.getImg())) {
                // Bitmap is loaded synchronously off the main thread
                new Thread(() -> {
                    // Any load failure is printed in the catch below, and drawEntrance keeps its
                    // earlier state.
                    try {
                        // Every bitmap gets rounded corners through GlideRoundTransform(12) and
                        // may be served from Glide's disk cache.
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .transform(new GlideRoundTransform(12));
                        final Bitmap bitmap;
                        // Type 2 uses the bundled ticket image instead of the URL from getImg,
                        // though getImg must still be non-empty to reach this point.
                        if (lastDrawInfo.getType() == 2) {
                            bitmap = Glide.with(fragment.getActivity())
                                    .asBitmap()
                                    .load(R.mipmap.ticket)
                                    .apply(options)
                                    .submit()
                                    .get();
                        } else {
                            bitmap = Glide.with(fragment.getActivity())
                                    .asBitmap()
                                    .load(lastDrawInfo.getImg())
                                    .apply(options)
                                    .submit()
                                    .get();
                        }
                        ThreadHelper.runOnUiThread(() -> {
                            fragment.drawEntrance.setVisibility(View.VISIBLE);
                            // Parsing starts only after the view is made visible; the trailing
                            // empty lambda adds no extra handling.
                            SVGAParser.Companion.shareParser().decodeFromAssets("draw_entrance.svga", new DrawEntranceParseCompletion(fragment, bitmap), (list) -> {
                            });

                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            } else {
                // INVISIBLE rather than GONE keeps the entrance's space in the layout, the same as
                // the failed-status branch below.
                fragment.drawEntrance.setVisibility(View.INVISIBLE);
            }
        } else {
            fragment.drawEntrance.setVisibility(View.INVISIBLE);
        }
    }


}
