/*
 * Shows a tip whose title, optional HTML body, confirm label and optional cancel button come from
 * the four-argument constructor. It reports the user's choice through a Listener given to
 * setListener. onCreateView binds the views and wires both buttons, and each button dismisses the
 * dialog before calling the listener, if one is set. onStart sets the window width to 0.8 through
 * DialogUtil. The listener field is read at click time, so a listener set after the dialog is
 * shown still gets later clicks.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
 * A tip: a title, an optional HTML text and one button. The button's label comes third (an empty
 * one reads 确定); isCancel adds a cancel button, for prompts the user may decline (the ad prompts).
 */
public class SimpleTipDialog extends DialogFragment {
    private String title;
    private String content;
    private String buttonText;
    private boolean isCancel;
    private Listener listener;

    public SimpleTipDialog() {
    }

    public SimpleTipDialog(String title, String content, String buttonText, boolean isCancel) {
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
        this.isCancel = isCancel;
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
        View view = inflater.inflate(R.layout.dialog_simple_tip, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        View tvCancel = view.findViewById(R.id.tv_cancel);

        tvTitle.setText(title);
        // Null or empty content hides the body with GONE, so the layout collapses and leaves no
        // blank gap. Otherwise the text is parsed as HTML, so tags such as <br/> or <font> render.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(Html.fromHtml(content));
        }
        // A null or empty buttonText falls back to 确定. For example, ("提示", null, "", false) gives
        // a lone 确定 button and no body.
        tvConfirm.setText(TextUtils.isEmpty(buttonText) ? "确定" : buttonText);
        tvCancel.setVisibility(isCancel ? View.VISIBLE : View.GONE);

        // Confirm goes through OnFastClickListener's onViewClick, while cancel uses a plain click
        // listener. The dialog is dismissed before onConfirm runs, and with no listener set a tap
        // only closes it.
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // When isCancel is false this view is GONE, so the handler cannot fire. Otherwise it
        // closes the dialog and calls onCancel.
        tvCancel.setOnClickListener(v -> {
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
     * onCancel comes only from the cancel button. Closing the dialog by back press or an outside
     * touch calls neither method.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
