/*
 * Shows the reward just credited, with its title chosen by videoReward and its unit by isActive.
 * It passes the user's choice to a Listener: onConfirm from the labelled button, onCancel from the
 * close icon. Both taps dismiss first, and cancelling the dialog in any other way calls neither.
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

import java.math.BigDecimal;

/**
 * 奖励弹框: shows the coins (or activity points) just credited, with a button (立即翻倍, 继续获得…)
 * whose choice goes to the Listener.
 */
public class ScoreChangeTipDialog extends DialogFragment {
    private String buttonText;
    /**
     * Shown without trailing zeros and without exponent form; see tvScore.
     */
    private double addScore;
    /**
     * The reward is activity points, not coins.
     */
    private boolean isActive;
    /**
     * The reward came from watching a video.
     */
    private boolean videoReward;
    private Listener listener;

    public ScoreChangeTipDialog() {
    }

    public ScoreChangeTipDialog(String buttonText, double addScore, boolean isActive, boolean videoReward) {
        this.buttonText = buttonText;
        this.addScore = addScore;
        this.isActive = isActive;
        this.videoReward = videoReward;
    }

    /**
     * Optional; both click handlers check for null before calling.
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
        View view = inflater.inflate(R.layout.dialog_score_change_tip, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_score_tip_title);
        TextView tvScore = view.findViewById(R.id.tv_score_tip_score);
        TextView tvConfirm = view.findViewById(R.id.tv_score_tip_confirm);
        // videoReward true gives 视频奖励, and false gives 恭喜获得.
        tvTitle.setText(videoReward ? "视频奖励" : "恭喜获得");
        // String.valueOf hands BigDecimal the double's decimal text, such as 10.0 or 2.5, not its
        // binary expansion. stripTrailingZeros turns 10.0 into 1E+1, which toPlainString prints as
        // 10. So 10.0 with isActive false shows +10金币, and 2.5 with isActive true shows +2.5活跃度.
        tvScore.setText("+" + new BigDecimal(String.valueOf(addScore)).stripTrailingZeros().toPlainString() + (isActive ? "活跃度" : "金币"));
        tvConfirm.setText(buttonText);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.iv_score_tip_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        return view;
    }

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
