/*
 * Shows an HTML message and one button with a caller-given label; tapping the button only
 * dismisses, and nothing is reported back.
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

/**
 * Says that this time window's builds are used up: the message (HTML) and one button that closes
 * the dialog.
 */
public class RankingTimeOutDialog extends DialogFragment {
    private String message;
    private String buttonText;

    /**
     * Used on recreation; both texts are then null, which gives a blank message and an unlabelled
     * button.
     */
    public RankingTimeOutDialog() {
    }

    public RankingTimeOutDialog(String message, String buttonText) {
        this.message = message;
        this.buttonText = buttonText;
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
        View view = inflater.inflate(R.layout.dialog_ranking_time_out, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        // A null message becomes "", so Html.fromHtml always receives a string and the content is
        // simply blank; markup such as font tags in the message is rendered.
        tvContent.setText(Html.fromHtml(message == null ? "" : message));
        // The label is set as plain text; a null buttonText leaves the button without text.
        tvConfirm.setText(buttonText);
        tvConfirm.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 1);
    }
}
