/*
 * Decodes an SVGA file from the app's assets with the shared SVGAParser, plays it in the dialog,
 * and ends with finish(), which dismisses and calls the optional SimpleListener. finish is reached
 * either from the view's onFinished callback after playback or from the parser's onError. The
 * finished flag keeps it to one run per instance.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.util.DialogUtil;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.SimpleSVGACallback;

/**
 * Plays an SVGA animation from the assets once, then closes and calls the listener.
 */
public class SVGADialog extends DialogFragment {
    /**
     * Asset name, e.g. "draw_magic_box_result.svga".
     */
    private String url;
    private SimpleListener listener;
    /**
     * Guards finish, so dismissal and the listener call happen once even if both the playback
     * callback and an error arrive.
     */
    private boolean finished;

    public SVGADialog() {
    }

    public SVGADialog(String url, SimpleListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_svga, container, false);
        SVGAImageView svgaImageView = view.findViewById(R.id.svga_dialog_image);
        // The callback is attached before decoding starts, so it is already in place when
        // onComplete starts the animation.
        svgaImageView.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                finish();
            }
        });
        // The view is returned without waiting for this result; playback begins only inside
        // onComplete, once the parser hands over the video item.
        SVGAParser.Companion.shareParser().decodeFromAssets(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                // An animation that cannot be read is skipped, so what follows it still happens.
                finish();
            }
        }, (SVGAParser.PlayCallback) null);
        return view;
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        // Dismissal comes before the listener, so the listener's follow-up runs with the animation
        // dialog already on its way out.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onListen();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.85);
    }
}
