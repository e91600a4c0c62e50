/*
 * Shows a fixed failure message with one acknowledge button that only dismisses, so no result goes
 * back to the caller. The no-argument constructor is the only one, so nothing is lost when the
 * fragment manager recreates the dialog. onStart sizes the window with DialogUtil.fitWindow.
 */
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
 * 拼图合成失败弹框: the fragments ran out of time before all nine pieces were collected.
 */
public class PuzzleComposeFailedDialog extends DialogFragment {

    public PuzzleComposeFailedDialog() {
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
        View view = inflater.inflate(R.layout.dialog_puzzle_compose_failed, container, false);
        // No callback, so the caller cannot tell whether the user tapped this button or closed the
        // dialog another way.
        view.findViewById(R.id.tv_puzzle_failed_know).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.85);
    }
}
