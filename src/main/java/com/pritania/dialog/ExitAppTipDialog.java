/*
 * Explains that the agreements must be accepted and offers two ways out: accept again or leave.
 * The message goes through DisclaimerDialog.linkedText and LinkMovementMethod so that its spans
 * can be tapped. The agree button dismisses and then calls the shared OnAgreeListener. The quit
 * button hands this dialog and the listener to DisclaimerDialog.disagree and does not dismiss
 * here.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.DialogUtil;

import java.util.Objects;

/**
 * Shown when the user declines the disclaimer: the app can't be used without it. One button asks
 * again (DisclaimerDialog's listener, agree; nothing is recorded here), the other leaves the app
 * (disagree).
 */
public class ExitAppTipDialog extends DialogFragment {
    /**
     * Same listener type that DisclaimerDialog uses; when it is null, agree only dismisses.
     */
    private DisclaimerDialog.OnAgreeListener onAgreeListener;

    public ExitAppTipDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull fails at once with a NullPointerException if there is no dialog, instead
        // of failing later at getWindow.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_exit_app_tip, container, false);
        TextView tvContent = view.findViewById(R.id.tv_exit_app_content);
        tvContent.setText(DisclaimerDialog.linkedText(this, "您需要同意《用户协议》和《隐私政策》才能继续使用，若不同意，将退出应用。"));
        // Without a movement method, clickable spans in a TextView are drawn but do not respond to
        // taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.tv_exit_app_agree).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onAgreeListener != null) {
                onAgreeListener.agree();
            }
        });
        // Dismissal and any exit are left to DisclaimerDialog.disagree, which receives this
        // fragment and the listener.
        view.findViewById(R.id.tv_exit_app_quit).setOnClickListener(v -> DisclaimerDialog.disagree(this, onAgreeListener));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.8);
    }

    public void setOnAgreeListener(DisclaimerDialog.OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }
}
