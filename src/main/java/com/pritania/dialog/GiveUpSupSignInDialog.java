/*
 * Two-button prompt that reports either going on or giving up to an OnGiveUpListener. onCreateView
 * inflates dialog_give_up_sup_sign_in, binds tv_sign_continue to onSupSign and tv_sign_give_up to
 * onGiveUp, and each handler dismisses before calling. Nothing here changes any stored state;
 * whatever giving up does happens in the listener.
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
 * Asked when the user gives up a make-up sign-in: giving up restarts the 7-day cycle at day 1
 * (onGiveUp); onSupSign goes back to the make-up.
 */
public class GiveUpSupSignInDialog extends DialogFragment {
    /**
     * When null, both buttons only dismiss. It is read when a button is clicked, so setListener
     * may be called after the dialog is shown.
     */
    private OnGiveUpListener listener;

    public GiveUpSupSignInDialog() {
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
        View view = inflater.inflate(R.layout.dialog_give_up_sup_sign_in, container, false);
        view.findViewById(R.id.tv_sign_continue).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onSupSign();
            }
        });
        // Dismisses first, so onGiveUp runs after this dialog's dismissal has been requested.
        view.findViewById(R.id.tv_sign_give_up).setOnClickListener(v -> {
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
        // Uses 0.8, the same value passed by GiveUpSupOneLine and QuitDialog.
        DialogUtil.fitWindow(this, 0.8);
    }

    public void setListener(OnGiveUpListener listener) {
        this.listener = listener;
    }

    public interface OnGiveUpListener {
        void onSupSign();

        void onGiveUp();
    }
}
