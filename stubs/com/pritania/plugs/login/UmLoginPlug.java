package com.pritania.plugs.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.pritania.plugs.Callable;
import com.sw.basiclib.enums.LoginPlatform;

/**
 * Stand-in for the UMeng third-party sign-in (QQ, WeChat): no login SDK is available, so a plain
 * dialog asks for the platform account and hands back the platform user built from what was entered.
 */
public class UmLoginPlug {
    private static final UmLoginPlug INSTANCE = new UmLoginPlug();

    public static UmLoginPlug getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, LoginPlatform platform, Callable<ThreePlatformUserInfoEntity> callable) {
        EditText etAccount = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle(platform.name() + "授权登录")
                .setView(etAccount)
                .setPositiveButton("授权", (dialog, which) -> {
                    String account = etAccount.getText().toString().trim();
                    if (!account.isEmpty()) {
                        callable.call(new ThreePlatformUserInfoEntity(platform, account, account, ""));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
