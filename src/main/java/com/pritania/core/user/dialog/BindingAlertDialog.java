/*
 * A dialog that asks the user to bind a third-party account, with a confirm button and a cancel
 * button. Each button dismisses the dialog and then calls the matching method of the optional
 * Listener.
 */
package com.pritania.core.user.dialog;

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
 * Asks the user to bind a QQ or WeChat account: go and bind (onConfirm) or not now
 * (onCancel).
 */
public class BindingAlertDialog extends DialogFragment {
    /**
     * May stay null, in which case either button only closes the dialog.
     */
    private Listener listener;

    public BindingAlertDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Transparent window background so only the layout's own shape shows. requireNonNull
        // throws when the fragment has no dialog.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_binding_alert, container, false);
        // Dismissal comes before the callback, so whatever onConfirm opens appears after this
        // dialog has closed.
        view.findViewById(R.id.tv_binding_alert_confirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        view.findViewById(R.id.tv_binding_alert_cancel).setOnClickListener(v -> {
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
        // Sized through DialogUtil.fitWindow with 0.8 once the dialog is shown.
        DialogUtil.fitWindow(this, 0.8);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
