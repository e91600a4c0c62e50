/*
 * Two-button prompt that reports the user's choice to a Listener set through setListener. Each
 * button dismisses first and then calls its own method. When no listener is set, both buttons only
 * close the dialog. onStart passes 1 to DialogUtil.fitWindow.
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

/**
 * Asks a user who is about to leave an exchange that is nearly done whether to go on (confirm) or
 * leave (cancel).
 */
public class ExitCriticalExchangeDialog extends DialogFragment {
    /**
     * Read at click time, so it may be set before or after the dialog is shown.
     */
    private Listener listener;

    public ExitCriticalExchangeDialog() {
    }

    public void setListener(Listener listener) {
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
        View view = inflater.inflate(R.layout.dialog_exit_critical_exchange, container, false);
        // tv_confirm calls onConfirm and tv_cancel calls onCancel, so swapping the ids in the
        // layout would swap the outcomes.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onConfirm();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onCancel();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 1);
    }

    /**
     * Implementers must provide both methods, and exactly one runs per button click; Back or other
     * dismissals call neither.
     */
    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
