package com.pritania.activity;

import android.view.View;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.event.LoginStatusEvent;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.SPUtils;

/**
 * Settings: the user agreement and privacy policy pages, and logging out (offered while
 * Constant.OPEN_NORMAL_LOGOUT is on and a user is logged in), which also clears the cached coins and
 * activity points from every label.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initLayout() {
        initToolBar("设置", null, null);
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> H5Activity.launch(this, Constant.URL_USER_AGREEMENT));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v ->
                H5Activity.launch(this, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
        View tvLogout = findViewById(R.id.tv_logout);
        tvLogout.setVisibility(Constant.OPEN_NORMAL_LOGOUT && SpUser.checkLogin() ? View.VISIBLE : View.GONE);
        tvLogout.setOnClickListener(v -> {
            SpUser.logout();
            SpScore.saveScore(0);
            SPUtils.put(MyApplication.KEY_ACTIVE, 0);
            MyApplication.updateScore();
            MyApplication.updateActive();
            EventBusHelper.post(new LoginStatusEvent(false));
            ToastUtil.show("已退出登录");
            finish();
        });
    }
}
