/*
 * Shows a help request built from four texts given to the constructor and reports the user's
 * choice through its own Listener, which is set separately with setListener. Each text goes
 * through DialogUtil.showText into its own view. The confirm button and the close icon both
 * dismiss first and then call the listener: onConfirm for the button, onCancel for the icon.
 * Cancelling the dialog in any other way reaches neither callback.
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
 * A help request of a ranking: its reason, title and description (HTML), and one button labelled
 * rightButton. An empty text hides its view.
 */
public class RankingHelpDialog extends DialogFragment {
    private String reason;
    private String title;
    private String des;
    private String rightButton;
    private Listener listener;

    /**
     * Used on recreation; the four texts and the listener are then all null.
     */
    public RankingHelpDialog() {
    }

    /**
     * DialogUtil's showRankingHelpDialog has no caller, so nothing gives type a meaning; it is not
     * read.
     */
    public RankingHelpDialog(int type, String reason, String title, String des, String rightButton) {
        this.reason = reason;
        this.title = title;
        this.des = des;
        this.rightButton = rightButton;
    }

    /**
     * May be left unset; both click handlers check for null, so the dialog then just dismisses.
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
        View view = inflater.inflate(R.layout.dialog_ranking_help, container, false);
        DialogUtil.showText(view.findViewById(R.id.tv_title), title);
        DialogUtil.showText(view.findViewById(R.id.tv_reason), reason);
        DialogUtil.showText(view.findViewById(R.id.tv_des), des);
        DialogUtil.showText(view.findViewById(R.id.tv_confirm), rightButton);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onConfirm();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onCancel();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 1);
    }

    /**
     * One callback for each visible exit: onConfirm comes only from the confirm button, onCancel
     * only from the close icon.
     */
    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
