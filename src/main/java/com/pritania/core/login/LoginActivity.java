/*
 * Logs the user in by phone number. start stores the caller's follow-up action in a static field
 * and opens the screen; the login button checks the input and, until the terms have been agreed
 * to, shows the disclaimer first. login posts the number and, on success, saves the user and
 * balance, broadcasts a LoginStatusEvent, closes the screen and then runs the stored action once.
 */
package com.pritania.core.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.first.SpFirst;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.UserInfoBean;
import com.pritania.event.LoginStatusEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Logs the user in with a phone number (after the terms were agreed to once), stores the user,
 * tells the screens, and then runs what the caller wanted to do once logged in.
 */
public class LoginActivity extends BaseActivity {

    /** The caller's action after the next successful login; it cannot travel in an Intent. */
    private static SimpleListener sOnLogin;

    private EditText mEtAccount;

    /**
     * A later start replaces any action still pending from an earlier one.
     */
    public static void start(Context context, SimpleListener onLogin) {
        sOnLogin = onLogin;
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            // Android requires a new task to start an activity from a non-Activity context such as
            // the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initLayout() {
        initToolBar("登录", "", null);
        mEtAccount = findViewById(R.id.et_account);
        findViewById(R.id.tv_login).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                String account = mEtAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show("请输入手机号");
                } else if (SpFirst.isIKnow()) {
                    login(account);
                } else {
                    // Here login runs only through the dialog's agree callback.
                    DialogUtil.showLoginDisclaimerDialog(getSupportFragmentManager(), () -> login(account));
                }
            }
        });
    }

    private void login(String account) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("platform", LoginPlatform.Phone.name());
        params.put("account", account);
        // Plain post without a token, since no user is logged in yet.
        MyHttpUtil.post("user/login", params).execute(new ClassCallBack<Result<UserInfoBean>>() {
            @Override
            public void onResponse(Result<UserInfoBean> response, int id) {
                loadingDialog.cancel();
                // On any of these failures sOnLogin is left in place, so a retry that succeeds
                // still runs the caller's action.
                if (response == null || response.getResultCode() != 1 || response.getResultBody() == null) {
                    ToastUtil.show(response == null || TextUtils.isEmpty(response.getResultMsg()) ? "登录失败" : response.getResultMsg());
                    return;
                }
                // The user is saved before the event is posted, so screens reacting to it read the
                // new login.
                SpUser.saveUserInfo(response.getResultBody());
                response.getResultBody().saveBalance();
                EventBusHelper.post(new LoginStatusEvent(true));
                // Taken and cleared before running, so it fires at most once and isn't carried
                // over to a later login.
                SimpleListener onLogin = sOnLogin;
                sOnLogin = null;
                // The screen is closed before the action runs, so whatever the action opens isn't
                // stacked above the login screen.
                finish();
                if (onLogin != null) {
                    onLogin.onListen();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }
}
