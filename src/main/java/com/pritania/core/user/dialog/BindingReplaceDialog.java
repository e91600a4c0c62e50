/*
 * A dialog that shows two accounts side by side: the one already bound ("已绑定账号") and the current
 * one ("当前账号"). Its keep button only closes the dialog. Its change button closes it and then runs
 * onReplace, which UserInfoActivity uses to repeat the bind with replace set. Either account may
 * be null; its views are then hidden.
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
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;

import java.util.Objects;

/**
 * Tells the user that the third-party account they signed in with (entity) is already bound to
 * another account: shows that account (old) beside the current one (new); replacing moves it to
 * the current one (onReplace).
 */
public class BindingReplaceDialog extends DialogFragment {
    private BaseActivity activity;
    private AccountBean oldBean;
    private AccountBean newBean;
    /**
     * Called with no arguments on the change button. It stays null until setOnReplace, and a null
     * value only closes the dialog.
     */
    private SimpleListener onReplace;

    public BindingReplaceDialog() {
    }

    public BindingReplaceDialog(BaseActivity activity, ThreePlatformUserInfoEntity entity, AccountBean oldBean, AccountBean newBean) {
        this.activity = activity;
        this.oldBean = oldBean;
        this.newBean = newBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull throws when the fragment has no dialog window.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_binding_replace, container, false);
        // Shown as "已绑定账号：name（ID：uid）", or hidden when oldBean is null.
        showAccount(view.findViewById(R.id.iv_binding_old_icon), view.findViewById(R.id.tv_binding_old_name), "已绑定账号", oldBean);
        showAccount(view.findViewById(R.id.iv_binding_new_icon), view.findViewById(R.id.tv_binding_new_name), "当前账号", newBean);
        // Keeping the current binding only closes the dialog; no callback runs.
        view.findViewById(R.id.tv_binding_replace_confirm).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_binding_replace_change).setOnClickListener(v -> {
            // Dismisses first, so the repeated bind request and its result appear after this
            // dialog is gone.
            dismissAllowingStateLoss();
            if (onReplace != null) {
                onReplace.onListen();
            }
        });
        return view;
    }

    private void showAccount(ImageView ivIcon, TextView tvName, String label, AccountBean bean) {
        // Hides both views, so a missing account leaves no empty label.
        if (bean == null) {
            ivIcon.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            return;
        }
        ImageUtils.loadImg(ivIcon, bean.getIconUrl());
        // For example, label "当前账号", name "Ann" and uid "7" read "当前账号：Ann（ID：7）".
        tvName.setText(label + "：" + bean.getName() + "（ID：" + bean.getUid() + "）");
    }

    public void setOnReplace(SimpleListener onReplace) {
        this.onReplace = onReplace;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sized through DialogUtil.fitWindow with 0.8 once shown.
        DialogUtil.fitWindow(this, 0.8);
    }
}
