/*
 * Asks the user to confirm or cancel a reminder built from five texts, each shown or hidden by
 * showText, and reports the answer through a Listener set with setListener. initView fills the
 * views and wires the clicks after inflation. The cancel button and the close icon share one
 * handler, so both lead to onCancel. The close icon is visible exactly when there is no cancel
 * text, so exactly one of these two cancel views is on screen.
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
import com.pritania.util.DialogUtil;

/**
 * A reminder with a title, a description, a question line, a confirm button
 * (buttonText) and a cancel button (cancelText). An empty text hides its view; without a cancel
 * button the close icon lets the user leave.
 */
public class RankingRemindDialog extends DialogFragment {
    private String title;
    private String des;
    private String question;
    private String buttonText;
    private String cancelText;
    private Listener listener;

    public RankingRemindDialog() {
    }

    public RankingRemindDialog(String title, String des, String question, String buttonText, String cancelText) {
        this.title = title;
        this.des = des;
        this.question = question;
        this.buttonText = buttonText;
        this.cancelText = cancelText;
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
        View view = inflater.inflate(R.layout.dialog_ranking_remind, container, false);
        // Runs after inflation because every lookup below needs the inflated view.
        initView(view);
        return view;
    }

    private void initView(View view) {
        showText(view.findViewById(R.id.tv_title), title);
        showText(view.findViewById(R.id.tv_des), des);
        showText(view.findViewById(R.id.tv_question), question);
        showText(view.findViewById(R.id.tv_confirm), buttonText);
        showText(view.findViewById(R.id.tv_cancel), cancelText);
        // Example: with cancelText null or "", tv_cancel has just been hidden and iv_close is
        // shown here; with a label such as 取消, tv_cancel is shown and the icon is hidden.
        view.findViewById(R.id.iv_close).setVisibility(TextUtils.isEmpty(cancelText) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onConfirm();
        });
        // A single handler for both cancel views keeps their behaviour identical: dismiss first,
        // then onCancel if a listener is set.
        View.OnClickListener cancel = v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onCancel();
        };
        view.findViewById(R.id.tv_cancel).setOnClickListener(cancel);
        view.findViewById(R.id.iv_close).setOnClickListener(cancel);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one hides the view. A non-empty
     * text is set and the view is made VISIBLE explicitly, so the result does not depend on the
     * view's visibility in the layout.
     */
    private void showText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 1);
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
