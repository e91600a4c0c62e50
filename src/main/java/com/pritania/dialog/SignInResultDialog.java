/*
 * Shows the outcome of a daily sign-in in a dialog fragment. onCreate applies DialogStyle,
 * onCreateView fills a headline with the consecutive-day count and a three-column grid with the
 * fragments from the result bean, and onStart has DialogUtil size the window at 0.8. The day and
 * bean live only in fields set by the two-argument constructor, so an instance recreated through
 * the empty constructor shows day 0 and an empty grid.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.adapter.SignInResultAdapter;
import com.pritania.entity.SignResultBean;
import com.pritania.util.DialogUtil;

import java.util.Objects;

/**
 * The result of today's sign-in: the day reached and the rewards the backend handed out.
 */
public class SignInResultDialog extends DialogFragment {
    private int signDay;
    private SignResultBean bean;

    public SignInResultDialog() {
    }

    public SignInResultDialog(int signDay, SignResultBean bean) {
        this.signDay = signDay;
        this.bean = bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout draw its own edges;
        // requireNonNull makes a missing dialog fail at this point with a NullPointerException.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_in_result, container, false);
        TextView tvDay = view.findViewById(R.id.tv_sign_in_result_day);
        RecyclerView rvResult = view.findViewById(R.id.rv_sign_in_result);

        // Example: signDay 5 gives 签到成功，已连续签到5天.
        tvDay.setText("签到成功，已连续签到" + signDay + "天");
        SignInResultAdapter adapter = new SignInResultAdapter();
        // Three columns, so six rewards fill two rows.
        rvResult.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvResult.setAdapter(adapter);
        // With no bean or no fragment list the adapter gets no items, and the grid stays empty
        // instead of failing.
        if (bean != null && bean.getFragments() != null) {
            adapter.setList(bean.getFragments());
        }
        // dismissAllowingStateLoss still closes the dialog if the click arrives after the host has
        // saved its state.
        view.findViewById(R.id.tv_sign_in_result_confirm).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.8);
    }
}
