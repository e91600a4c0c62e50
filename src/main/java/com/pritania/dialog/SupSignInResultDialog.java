/*
 * Shows the result of a make-up sign-in: the day that was made up and a three-column grid of
 * reward fragments from the result bean. It follows the daily sign-in dialog but has its own
 * layout and ids and an OnCloseListener. The confirm button dismisses the dialog and then calls
 * onClose, so a caller can chain the next step after the user closes it. Other ways of closing,
 * such as back press, do not call it.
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
 * The result of a make-up sign-in: the day made up and its rewards. Closing it tells the listener,
 * so the caller can go on to today's sign-in.
 */
public class SupSignInResultDialog extends DialogFragment {
    private int signDay;
    private SignResultBean bean;
    private OnCloseListener onCloseListener;

    public SupSignInResultDialog() {
    }

    public SupSignInResultDialog(int signDay, SignResultBean bean) {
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
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sup_sign_in_result, container, false);
        TextView tvDay = view.findViewById(R.id.tv_sup_sign_in_result_day);
        RecyclerView rvResult = view.findViewById(R.id.rv_sup_sign_in_result);

        // Example: signDay 3 gives 补签成功，已补签第3天.
        tvDay.setText("补签成功，已补签第" + signDay + "天");
        SignInResultAdapter adapter = new SignInResultAdapter();
        rvResult.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvResult.setAdapter(adapter);
        // A null bean or fragment list leaves the grid empty.
        if (bean != null && bean.getFragments() != null) {
            adapter.setList(bean.getFragments());
        }
        // Dismissal comes before onClose. With no listener set, the button only closes the dialog.
        view.findViewById(R.id.tv_sup_sign_in_result_confirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.8);
    }

    /**
     * The listener is read at click time, so setting it any time before the user taps confirm is
     * enough.
     */
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
