/*
 * A dialog that asks whether to leave the clock-in. Its text names the number of days from
 * Constant.CLOCK_IN_DAYS. The stay button only closes the dialog. The leave button closes it and
 * then calls the optional LeaveCallBack.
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
import com.pritania.config.Constant;
import com.pritania.util.DialogUtil;

import java.util.Objects;

/**
 * Asked when the user leaves the clock-in (clock in for a skin): staying closes the dialog,
 * leaving tells the LeaveCallBack.
 */
public class ClockInChangeSkinDialog extends DialogFragment {
    /**
     * Left null, leaving works like staying: the dialog only closes.
     */
    private LeaveCallBack leaveCallBack;

    public ClockInChangeSkinDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull throws if the fragment has no dialog. The window background is made
        // transparent.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_clock_in_change_skin, container, false);
        TextView tvContent = view.findViewById(R.id.tv_clock_in_content);
        // The day count is read from the constant each time the view is built. For example, a
        // value of 7 reads "坚持打卡7天即可免费兑换皮肤…".
        tvContent.setText("坚持打卡" + Constant.CLOCK_IN_DAYS + "天即可免费兑换皮肤，确定要离开吗？");
        // Staying calls nothing, so the caller keeps the user where they are.
        view.findViewById(R.id.tv_clock_in_stay).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_clock_in_leave).setOnClickListener(v -> {
            // Dismisses before leave(), so the caller can close or navigate after this dialog has
            // gone.
            dismissAllowingStateLoss();
            if (leaveCallBack != null) {
                leaveCallBack.leave();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sized through DialogUtil.fitWindow with 0.8 once shown.
        DialogUtil.fitWindow(this, 0.8);
    }

    public void setLeaveCallBack(LeaveCallBack leaveCallBack) {
        this.leaveCallBack = leaveCallBack;
    }

    public interface LeaveCallBack {
        void leave();
    }
}
