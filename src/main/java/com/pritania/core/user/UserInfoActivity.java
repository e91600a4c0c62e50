package com.pritania.core.user;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * The user's profile: avatar, name, id and the platform they logged in with, refreshed from the
 * backend when logged in.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initLayout() {
        initToolBar("个人信息", null, null);
        showUser(SpUser.getUserInfo());
        if (!SpUser.checkLogin()) {
            return;
        }
        MyHttpUtil.postWithToken("user/getUserInfo", new HashMap<>()).execute(new ClassCallBack<Result<SpUser.User>>() {
            @Override
            public void onResponse(Result<SpUser.User> result, int id) {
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
    }
}
