package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.DialogUtil;

/**
 * The outcome of a help: a title and up to three lines (HTML), and a button that closes it. An
 * empty text hides its view.
 */
public class RankingHelpResultDialog extends DialogFragment {
    private String title;
    private String des;
    private String des1;
    private String des2;

    public RankingHelpResultDialog() {
    }

    /**
     * DialogUtil's showRankingHelpResultDialog has no caller, so nothing gives type a meaning; it
     * is not read.
     */
    public RankingHelpResultDialog(int type, String title, String des, String des1, String des2) {
        this.title = title;
        this.des = des;
        this.des1 = des1;
        this.des2 = des2;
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
        View view = inflater.inflate(R.layout.dialog_ranking_help_result, container, false);
        DialogUtil.showText(view.findViewById(R.id.tv_title), title);
        DialogUtil.showText(view.findViewById(R.id.tv_des), des);
        DialogUtil.showText(view.findViewById(R.id.tv_des1), des1);
        DialogUtil.showText(view.findViewById(R.id.tv_des2), des2);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 1);
    }
}
