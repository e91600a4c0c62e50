/*
 * Tells how many floors remain before the 20-floor gift, using an HTML title and a plain
 * description. It reports confirm or close through a Listener set with setListener. Both taps
 * dismiss first and then call onConfirm or onCancel; cancelling by the back key calls neither.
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
 * Tells how many floors are still missing for the 20-floor gift (title, HTML) and what the gift is
 * (des). Confirming goes on building.
 */
public class RankingUnder20Dialog extends DialogFragment {
    private String title;
    private String des;
    private Listener listener;

    /**
     * Used on recreation; title and des are then null, and the listener is unset.
     */
    public RankingUnder20Dialog() {
    }

    /**
     * isSelf is false from the ranking screen, its only caller; nothing in the app reads it.
     */
    public RankingUnder20Dialog(String title, String des, boolean isSelf) {
        this.title = title;
        this.des = des;
    }

    /**
     * May stay unset; each click handler checks for null before calling.
     */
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
        View view = inflater.inflate(R.layout.dialog_ranking_under_20, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDes = view.findViewById(R.id.tv_des);
        // Kept as a plain View because only its click is used.
        View tvConfirm = view.findViewById(R.id.tv_confirm);
        // The title goes through Html.fromHtml with null turned into "", while des below is set as
        // plain text, so only the title can carry markup.
        tvTitle.setText(Html.fromHtml(title == null ? "" : title));
        tvDes.setText(des);
        tvConfirm.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onConfirm();
        });
        // The close icon is the only cancel path that reaches the listener, through onCancel, as
        // in the help and remind dialogs.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onCancel();
        });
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
