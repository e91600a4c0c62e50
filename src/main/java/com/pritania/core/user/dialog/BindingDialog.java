/*
 * A dialog that shows one account's avatar and "name（ID：uid）" above a description given by the
 * caller, with confirm and cancel buttons. Both values come in through the three-argument
 * constructor. Each button dismisses the dialog before calling the optional Listener.
 * UserInfoActivity reaches it through DialogUtil.showBindingDialog and starts a bind from
 * onConfirm.
 */
package com.pritania.core.user.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;

import java.util.Objects;

/**
 * Shows the account to bind (avatar, name, id) with the caller's text; the user binds it
 * (onConfirm) or not (onCancel).
 */
public class BindingDialog extends DialogFragment {
    private BaseActivity activity;
    private String des;
    /**
     * When null, the icon and name views keep whatever the layout gives them.
     */
    private AccountBean accountBean;
    private Listener listener;

    public BindingDialog() {
    }

    public BindingDialog(BaseActivity activity, String des, AccountBean accountBean) {
        this.activity = activity;
        this.des = des;
        this.accountBean = accountBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull throws if the fragment is not shown as a dialog.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_binding, container, false);
        ImageView ivIcon = view.findViewById(R.id.iv_binding_icon);
        TextView tvName = view.findViewById(R.id.tv_binding_name);
        TextView tvDes = view.findViewById(R.id.tv_binding_des);
        if (accountBean != null) {
            ImageUtils.loadImg(ivIcon, accountBean.getIconUrl());
            // For example, name "Tom" with uid "42" reads "Tom（ID：42）".
            tvName.setText(accountBean.getName() + "（ID：" + accountBean.getUid() + "）");
        }
        // Set whether or not an account is given. A null des leaves the text empty.
        tvDes.setText(des);
        // Confirm goes through OnFastClickListener. Cancel uses a plain listener.
        view.findViewById(R.id.tv_binding_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before the callback, so a request or a new dialog started by onConfirm
                // follows the closed dialog.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.tv_binding_cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sized through DialogUtil.fitWindow with 0.8 after super.onStart.
        DialogUtil.fitWindow(this, 0.8);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
