/*
 * Thin Glide wrappers that load a URL into an ImageView, each request tied to the view's
 * lifecycle; the variants differ only in placeholder and shape.
 */
package com.pritania.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pritania.R;

public class ImageUtils {

    public static void loadImg(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImgByUrl(ImageView imageView, String url) {
        Glide.with(imageView).load(url).placeholder(R.mipmap.touxiang).into(imageView);
    }

    /** Loads into a round image (avatars of the ranking podium). */
    public static void loadImg2(ImageView imageView, String url) {
        Glide.with(imageView).load(url).placeholder(R.mipmap.touxiang).circleCrop().into(imageView);
    }

    public static void loadCornersImage(ImageView imageView, String url, int radiusDp) {
        // A new transform on each call still matches cached results, because GlideRoundTransform
        // compares by radius.
        Glide.with(imageView).load(url).transform(new GlideRoundTransform(radiusDp)).into(imageView);
    }
}
