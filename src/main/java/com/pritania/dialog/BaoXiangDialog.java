/*
 * Shows a chest-opening dialog that spans the full screen width, with an info-flow ad loaded into
 * its ad slot when the view is created. The confirm button calls the listener and then dismisses.
 * The close button only dismisses. The listener must be set through setListener before the view is
 * built, because the confirm handler is attached only when a listener is already present. Both
 * buttons ignore repeated taps through FastClickUtil.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.util.FastClickUtil;

import java.util.Objects;

public class BaoXiangDialog extends DialogFragment {

    private Listener listener;

    private String content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's dialog theme; setStyle must run in onCreate, before the dialog is
        // built, or it has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background, so only the layout's own background shows.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_chest_open, container, false);
        View ok = view.findViewById(R.id.dco_ok_btn);
        FrameLayout frameLayout = view.findViewById(R.id.fl_ad);
        // The ad is requested on each view creation into the layout's ad container.
        InfoFlowAdHelper.initAd(requireActivity(), frameLayout);
        // With no listener at this point the confirm button gets no click handler, so tapping it
        // neither confirms nor closes the dialog.
        if (listener != null) {
            ok.setOnClickListener(v -> {
                // A rapid second tap is dropped, so onConfirm runs once per accepted tap.
                if (FastClickUtil.isFastClick(ok.getId())) {
                    return;
                }
                listener.onConfirm();
                // The listener runs before dismissal. dismissAllowingStateLoss avoids a crash if
                // the tap lands after the host has saved its state.
                dismissAllowingStateLoss();
            });
        }
        view.findViewById(R.id.dco_close_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick(ok.getId())) {
                return;
            }
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = Objects.requireNonNull(getDialog()).getWindow();
        // The background is set again here because onStart runs on each return to the foreground
        // and reapplies the window attributes.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        // Full screen width; a 1080 px screen gives 1080 px.
        lp.width = dm.widthPixels;
        // Height follows the layout's content, so the dialog is only as tall as the chest view and
        // ad require.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
