/*
 * Offers to turn on reminders with two buttons. The open button writes true through
 * SpExchange.setOpenCalendar, shows a toast and dismisses. The other button only dismisses and
 * writes nothing, so declining leaves the stored setting as it was. There is no listener; code
 * that needs the setting reads it from SpExchange.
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

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.cache.SpExchange;
import com.pritania.util.DialogUtil;

import java.util.Objects;

/**
 * Offers exchange reminders when the user leaves the exchange list. Turning them on is recorded
 * (SpExchange.setOpenCalendar), so the list does not offer them again.
 */
public class OpenNotificationDialog extends DialogFragment {

    public OpenNotificationDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_open_notification, container, false);
        // Writes the flag before dismissing; the static SpExchange call does not depend on this
        // fragment's state.
        view.findViewById(R.id.tv_open_notification).setOnClickListener(v -> {
            SpExchange.setOpenCalendar(true);
            ToastUtil.show("已开启提醒");
            dismissAllowingStateLoss();
        });
        // Declining records nothing, so a caller that checks the stored flag may show this dialog
        // again.
        view.findViewById(R.id.tv_not_open).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.8);
    }
}
