/*
 * Two-button prompt whose choices reach an OnGiveUpListener: the continue button calls onSupSign
 * and the give-up button calls onGiveUp, each after dismissing. The listener is set through
 * setListener and read at click time; with none set, both buttons only close. The class has the
 * same shape as GiveUpSupSignInDialog, but its own layout and listener interface, so a handler for
 * one does not fit the other.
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
import com.pritania.util.DialogUtil;

import java.util.Objects;

/**
 * Asked when the user gives up the one-line game's reward: onGiveUp gives it up, onSupSign goes
 * back to choosing the reward.
 */
public class GiveUpSupOneLine extends DialogFragment {
    private OnGiveUpListener listener;

    public GiveUpSupOneLine() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull turns a missing dialog into an immediate NullPointerException at this
        // line.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_give_up_one_line, container, false);
        // The continue button calls onSupSign; no method is named for continuing.
        view.findViewById(R.id.tv_one_line_continue).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onSupSign();
            }
        });
        view.findViewById(R.id.tv_one_line_give_up).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onGiveUp();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.8);
    }

    public void setListener(OnGiveUpListener listener) {
        this.listener = listener;
    }

    /**
     * Separate from GiveUpSupSignInDialog.OnGiveUpListener even though the methods match; Java
     * treats them as unrelated types.
     */
    public interface OnGiveUpListener {
        void onSupSign();

        void onGiveUp();
    }
}
