/*
 * Shows the cached user from SpUser at once. When logged in, it also fetches user/getUserInfo,
 * saves the reply and draws it again. The QQ and WeChat buttons run UmLoginPlug's login, which
 * passes the third-party account to confirmBind. confirmBind shows a BindingDialog, and confirming
 * it calls bind with replace false. If user/bindAccount reports that another user holds that
 * account, a replace dialog calls bind again with replace true. A successful bind saves the user,
 * posts a LoginStatusEvent, sets result 33 and finishes.
 */
package com.pritania.core.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.event.LoginStatusEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmLoginPlug;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The user's profile: avatar, name, id and the platform they logged in with, refreshed from the
 * backend when logged in. A user who did not log in through QQ or WeChat binds one of them here
 * (once bound, the result is 33: the mine tab pays the binding reward).
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initLayout() {
        initToolBar("个人信息", null, null);
        // Draws the cached user before any request, so the screen is filled even while offline or
        // logged out.
        showUser(SpUser.getUserInfo());
        findViewById(R.id.tv_bind_qq).setOnClickListener(v -> UmLoginPlug.getInstance().login(this, LoginPlatform.QQ, this::confirmBind));
        findViewById(R.id.tv_bind_wechat).setOnClickListener(v -> UmLoginPlug.getInstance().login(this, LoginPlatform.Wechat, this::confirmBind));
        // When logged out there is no request. showUser has already shown "未登录" and hidden the
        // binding row.
        if (!SpUser.checkLogin()) {
            return;
        }
        MyHttpUtil.postWithToken("user/getUserInfo", new HashMap<>()).execute(new ClassCallBack<Result<SpUser.User>>() {
            @Override
            public void onResponse(Result<SpUser.User> result, int id) {
                // Only a result code of 1 with a body counts as success. The user is saved before
                // drawing, so SpUser and the screen agree.
                if (result.getResultCode() == 1 && result.getResultBody() != null) {
                    SpUser.saveUserInfo(result.getResultBody());
                    showUser(result.getResultBody());
                } else {
                    ToastUtil.show(result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    private void showUser(SpUser.User user) {
        // Login is checked again here rather than taken from the argument. When logged out, no
        // field of user is read, so a null user is allowed.
        boolean login = SpUser.checkLogin();
        ImageView ivHead = findViewById(R.id.iv_user_head);
        if (login) {
            ImageUtils.loadImgByUrl(ivHead, user.getIconUrl());
        } else {
            ivHead.setImageResource(R.mipmap.ic_bind_account);
        }
        ((TextView) findViewById(R.id.tv_user_name)).setText(login ? user.getName() : "未登录");
        ((TextView) findViewById(R.id.tv_user_id)).setText(login ? "ID：" + user.getUserId() : "");
        ((TextView) findViewById(R.id.tv_user_platform)).setText(login && user.getLoginPlatform() != null
                ? "登录方式：" + user.getLoginPlatform().name() : "");
        // The binding row shows only when logged in with a platform that is neither QQ nor WeChat.
        // A null platform counts as neither, so the row shows.
        findViewById(R.id.ll_user_binding).setVisibility(login && user.getLoginPlatform() != LoginPlatform.QQ
                && user.getLoginPlatform() != LoginPlatform.Wechat ? View.VISIBLE : View.GONE);
    }

    private void confirmBind(ThreePlatformUserInfoEntity entity) {
        // The dialog text names the platform of the account just signed in, for example
        // "绑定后可用QQ登录…" for a QQ login.
        DialogUtil.showBindingDialog(this, entity, "绑定后可用" + entity.getPlatform().name() + "登录，首次绑定领500金币",
                new BindingDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        // The first attempt never replaces. Replacing is only offered after the
                        // server reports another owner.
                        bind(entity, false);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /** Binds the platform account; one bound to another user is shown beside this one and moves on replace. */
    private void bind(ThreePlatformUserInfoEntity entity, boolean replace) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", entity.getPlatform().name());
        params.put("openId", entity.getUid());
        // Sent as the strings "1" or "0".
        params.put("replace", replace ? "1" : "0");
        MyHttpUtil.postWithToken("user/bindAccount", params).execute(new ClassCallBack<Result<BindBody>>() {
            @Override
            public void onResponse(Result<BindBody> result, int id) {
                BindBody body = result.getResultBody();
                if (result.getResultCode() == 1 && body != null) {
                    // BindBody extends SpUser.User, so the reply body is saved directly as the
                    // current user.
                    SpUser.saveUserInfo(body);
                    EventBusHelper.post(new LoginStatusEvent(true));
                    ToastUtil.show(result.getResultMsg());
                    // Result 33 tells the caller that a bind succeeded. Setting it before finish()
                    // delivers it with the finishing activity.
                    setResult(33);
                    finish();
                } else if (body != null && body.oldAccount != null) {
                    DialogUtil.showBindingReplaceDialog(UserInfoActivity.this, entity, body.oldAccount, body.newAccount,
                            () -> bind(entity, true));
                } else {
                    // Any other failure, or a missing body, only shows the server's message.
                    ToastUtil.show(result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    /** Body of user/bindAccount: the user once bound, or both accounts when another user holds the platform account. */
    static class BindBody extends SpUser.User {
        /**
         * The account that already holds the platform account. newAccount is the current user's
         * account shown beside it.
         */
        AccountBean oldAccount;
        AccountBean newAccount;
    }
}
