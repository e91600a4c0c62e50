/*
 * A notice dialog with a content text and an optional price line, with confirm and close buttons.
 * Both strings come from the two-argument constructor. Each button dismisses the dialog and then
 * calls the optional Listener.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DialogUtil;

import java.util.Objects;

/**
 * A notice of the free car: its text and price, confirmed (onConfirm) or closed (onCancel).
 */
public class CarRunNoticeDialog extends DialogFragment {
    /**
     * Shown as given. A null value leaves the text view empty.
     */
    private String content;
    /**
     * A null or empty price hides its view instead of showing an empty line.
     */
    private String price;
    private Listener listener;

    public CarRunNoticeDialog() {
    }

    public CarRunNoticeDialog(String content, String price) {
        this.content = content;
        this.price = price;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Transparent window background. requireNonNull throws when the fragment has no dialog.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_car_run_notice, container, false);
        TextView tvContent = view.findViewById(R.id.tv_car_run_content);
        TextView tvPrice = view.findViewById(R.id.tv_car_run_price);
        tvContent.setText(content);
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(price)) {
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setText(price);
        }
        // Confirm uses OnFastClickListener's onViewClick. Close uses a plain lambda.
        view.findViewById(R.id.tv_car_run_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is gone before onConfirm runs, so whatever it opens is not covered.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.tv_car_run_close).setOnClickListener(v -> {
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
        // Window sized through DialogUtil.fitWindow with 0.8 after super.onStart.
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
