/*
 * Shows a block of rule text as plain text with a single button that dismisses it, and reports
 * nothing to the caller. DialogUtil.fitWindow gets 0.85 here, where the ranking dialogs pass 1.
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

/**
 * 活动规则弹框: shows the rule text it is given.
 */
public class RuleDialog extends DialogFragment {
    private String content;

    public RuleDialog() {
    }

    public RuleDialog(String content) {
        this.content = content;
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
        View view = inflater.inflate(R.layout.dialog_rule, container, false);
        TextView tvContent = view.findViewById(R.id.tv_rule_content);
        // setText takes the content as it is: markup in it shows as literal characters, and null
        // leaves the view empty.
        tvContent.setText(content);
        // The only exit besides cancelling the dialog, and no listener is involved.
        view.findViewById(R.id.tv_rule_know).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called after super.onStart(), which shows the dialog, so the fitting applies to the
        // dialog already on screen.
        DialogUtil.fitWindow(this, 0.85);
    }
}
