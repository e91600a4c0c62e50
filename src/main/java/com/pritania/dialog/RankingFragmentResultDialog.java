/*
 * Shows the result of a finished ranking round: the player's rank, highlighted in blue through
 * HTML, and the reward written as name*count, with an info-flow ad below. The three values come in
 * through the constructor and survive recreation through the instance state bundle. The
 * OnKnowCallBack set by setOnKnowListener is not saved. The acknowledge button calls that callback
 * and then dismisses, while the close button only dismisses.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;

import java.util.Objects;

/**
 * @function 排行榜分段结束弹框
 */

public class RankingFragmentResultDialog extends DialogFragment {

    /**
     * Placed inside the font tag of the rank line, so it is parsed as HTML together with the rest
     * of that line.
     */
    private String ranking;
    /**
     * Shown truncated to an int; for example, 12.9 with the name Gold displays Gold*12.
     */
    private double goldCount;
    private String name;
    /**
     * Null by default, and again after recreation until setOnKnowListener is called; the
     * acknowledge button then only dismisses.
     */
    private OnKnowCallBack mOnKnowCallBack;

    private FrameLayout mFlAd;

    /**
     * Used on recreation; onCreate then restores the fields from the saved bundle.
     */
    public RankingFragmentResultDialog() {
    }

    public RankingFragmentResultDialog(String ranking, double goldCount, String name) {
        this.ranking = ranking;
        this.goldCount = goldCount;
        this.name = name;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Recreated by the system, the dialog reads back the result it was given.
        if (savedInstanceState != null) {
            ranking = savedInstanceState.getString("ranking");
            goldCount = savedInstanceState.getDouble("goldCount");
            name = savedInstanceState.getString("name");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ranking", ranking);
        outState.putDouble("goldCount", goldCount);
        outState.putString("name", name);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_fragment_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_rank_count = view.findViewById(R.id.rfrd_rank_count);//名次
        TextView tv_gold_count = view.findViewById(R.id.rfrd_gold_count);//金币个数
        TextView tv_sure_btn = view.findViewById(R.id.rfrd_sure_btn);//知道了
        tv_rank_count.setText(Html.fromHtml("本场名次：<font color=\"#009DFB\">" + this.ranking + "</font>"));
        // The int cast drops the fraction, truncating toward zero, so a count of 0.7 shows as 0.
        tv_gold_count.setText(this.name + "*" + (int) this.goldCount);
        mFlAd = view.findViewById(R.id.rfrd_ad);
        tv_sure_btn.setOnClickListener(v -> {
            if (mOnKnowCallBack != null) {
                mOnKnowCallBack.onClick();
            }
            dismissAllowingStateLoss();
        });

        view.findViewById(R.id.rfrd_close_btn).setOnClickListener(v -> dismissAllowingStateLoss());
        InfoFlowAdHelper.initAd(requireActivity(), mFlAd);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is applied in onStart, once the dialog window exists, and is set again every
        // time the dialog starts.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    public interface OnKnowCallBack {
        void onClick();
    }

    public void setOnKnowListener(OnKnowCallBack onKnowCallBack) {
        this.mOnKnowCallBack = onKnowCallBack;
    }
}
