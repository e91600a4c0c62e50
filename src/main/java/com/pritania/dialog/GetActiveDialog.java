/*
 * Shows a line of text supplied by the caller, with a coin button and a close icon. The text comes
 * through the constructor and the Listener through setListener, and onCreateView fills in the text
 * and wires the buttons. The coin button dismisses and then calls onGetCoin. The close icon only
 * dismisses, so the caller hears only about the coin choice.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.DialogUtil;
import com.pritania.listener.OnFastClickListener;

/**
 * 获取金币弹框: shows the text it is given and offers coins for a video (Listener.onGetCoin).
 */
public class GetActiveDialog extends DialogFragment {
    /**
     * Shown as plain text, not parsed as HTML.
     */
    private String des;
    private Listener listener;

    public GetActiveDialog() {
    }

    public GetActiveDialog(String des) {
        this.des = des;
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
        View view = inflater.inflate(R.layout.dialog_get_active, container, false);
        TextView tvDes = view.findViewById(R.id.tv_get_active_des);
        tvDes.setText(des);
        // Goes through OnFastClickListener.onViewClick, while the close icon below uses a plain
        // lambda.
        view.findViewById(R.id.tv_get_active_coin).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    // Skipped when no listener was set; the dialog still closes.
                    listener.onGetCoin();
                }
            }
        });
        view.findViewById(R.id.iv_get_active_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    /**
     * Has one method, so there is no callback for the close icon.
     */
    public interface Listener {
        void onGetCoin();
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.85);
    }
}
