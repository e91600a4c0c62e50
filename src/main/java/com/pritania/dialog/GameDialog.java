/*
 * Shows the dialog_game layout in a styled window with a single close icon and no callbacks, so it
 * reports nothing back to whoever shows it. The window background is cleared in onCreateView, and
 * the size is set in onStart through DialogUtil.fitWindow.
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
 * 小游戏弹框, shown as the caller builds it (DialogUtil.showGameDialog).
 */
public class GameDialog extends DialogFragment {

    /**
     * The only constructor; the class has no fields, so recreation by the fragment manager loses
     * nothing.
     */
    public GameDialog() {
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
        View view = inflater.inflate(R.layout.dialog_game, container, false);
        // State loss is allowed, so a tap after the host has saved its state does not throw.
        view.findViewById(R.id.iv_game_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.85);
    }
}
