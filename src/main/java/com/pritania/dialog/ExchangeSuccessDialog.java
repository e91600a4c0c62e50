/*
 * Shows a title, an HTML-formatted message and a button whose text the caller chooses, and reports
 * which of two controls closed it. The texts come through the constructor and the Listener through
 * setListener. The button calls onConfirm and the close icon calls onCancel, each after
 * dismissing. Closing the dialog any other way calls neither method.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
 * 兑换成功弹框: a title, a message and a button; the button and closing go to the Listener.
 */
public class ExchangeSuccessDialog extends DialogFragment {
    private String title;
    private String content;
    private String btnText;
    /**
     * Read when a control is clicked, not when the view is built, so setting it after the dialog
     * is shown still works for later clicks.
     */
    private Listener listener;

    public ExchangeSuccessDialog() {
    }

    public ExchangeSuccessDialog(String title, String content, String btnText) {
        this.title = title;
        this.content = content;
        this.btnText = btnText;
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
        View view = inflater.inflate(R.layout.dialog_exchange_success, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_exchange_success_title);
        TextView tvContent = view.findViewById(R.id.tv_exchange_success_content);
        TextView tvConfirm = view.findViewById(R.id.tv_exchange_success_confirm);
        tvTitle.setText(title);
        // A null message shows as empty text instead of being passed to Html.fromHtml. Otherwise,
        // tags such as <b> in the message render as styled text.
        tvContent.setText(content == null ? "" : Html.fromHtml(content));
        tvConfirm.setText(btnText);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.iv_exchange_success_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        return view;
    }

    /**
     * Exactly one of these runs for each click on the two controls; a dismissal by Back goes to
     * neither.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.85);
    }
}
