/*
 * Shows the final rank of a ranking session and the coins it earned, and on the confirm button
 * calls an optional OnKnowCallBack before dismissing. Cancelling the dialog instead dismisses it
 * without the callback, since only the button's handler calls it.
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
 * The end of a ranking session: the final rank and the coins it earned.
 */
public class RankingResultDialog extends DialogFragment {
    private String rank;
    /**
     * Held as a double but shown as a whole number; see tvPrize.
     */
    private double rankPrize;
    private OnKnowCallBack mOnKnowCallBack;

    public RankingResultDialog() {
    }

    public RankingResultDialog(String rank, double rankPrize) {
        this.rank = rank;
        this.rankPrize = rankPrize;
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
        View view = inflater.inflate(R.layout.dialog_ranking_result, container, false);
        TextView tvRank = view.findViewById(R.id.tv_rank);
        TextView tvPrize = view.findViewById(R.id.tv_prize);
        // rank is a String spliced into the HTML as it is, so any markup it contains is rendered
        // too.
        tvRank.setText(Html.fromHtml("本场名次：<font color=\"#009DFB\">" + rank + "</font>"));
        // The cast drops the fraction: a rankPrize of 12.9 shows as 获得金币：12.
        tvPrize.setText("获得金币：" + (int) rankPrize);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Here the callback runs before dismissAllowingStateLoss, the reverse of the order
            // used in RankEndDrawDialog.
            if (mOnKnowCallBack != null) {
                mOnKnowCallBack.onClick();
            }
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 1);
    }

    public interface OnKnowCallBack {
        void onClick();
    }

    /**
     * Optional; with no callback set, the button only dismisses.
     */
    public void setOnKnowListener(OnKnowCallBack onKnowCallBack) {
        this.mOnKnowCallBack = onKnowCallBack;
    }
}
