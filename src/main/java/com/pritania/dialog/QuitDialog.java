/*
 * Two-button prompt that hands the user's choice to a Listener. The confirm button, wired through
 * OnFastClickListener, calls onConfirm; the cancel button calls onCancel; each dismisses first.
 * The listener comes through setListener and is read at click time. Closing the dialog without
 * either button calls neither method.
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

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DialogUtil;

import java.util.Objects;

/**
 * Asked when the user leaves the app: watch a video for coins first (onConfirm), or quit
 * (onCancel). Back only closes the dialog.
 */
public class QuitDialog extends DialogFragment {
    private Listener listener;

    public QuitDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_quit, container, false);
        view.findViewById(R.id.tv_quit_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The listener runs after the dismissal has been requested.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.tv_quit_cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.8);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm and onCancel match the two buttons one to one; neither is called on Back.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
