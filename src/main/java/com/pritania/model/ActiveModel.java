/*
 * Sends an activity-point increase for the logged-in user. On success it saves the new total
 * locally and triggers the app-wide refresh before handing the bean to the caller. One lazily
 * created instance serves all callers.
 */
package com.pritania.model;

import android.app.Activity;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ActiveBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Adds activity points (活跃度) on the server for a logged-in user.
 */
public class ActiveModel {
    //看视频获取活跃度
    public static final int TYPE_ACTIVE_MINE_VIDEO = 1;

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile ActiveModel _instance;

    public static ActiveModel getInstance() {
        if (_instance == null) {
            synchronized (ActiveModel.class) {
                if (_instance == null) {
                    _instance = new ActiveModel();
                }
            }
        }
        return _instance;
    }

    //增加活跃度（需登录）
    public void addActiveCheckLogin(Activity activity, int type, int count, boolean load, Callable<ActiveBean> callBack) {
        // Without a login no request is made and callBack is never called.
        if (!SpUser.checkLogin()) {
            ToastUtil.show("请先登录");
            return;
        }
        // The dialog is created even when load is false, and cancel() below runs on it either way.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        if (load) loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("count", String.valueOf(count));
        MyHttpUtil.postWithToken("app/addActive", params).execute(new ClassCallBack<Result<ActiveBean>>() {
            @Override
            public void onResponse(Result<ActiveBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    // Success needs result code 1 and a body. The active value is stored under
                    // KEY_ACTIVE and MyApplication.updateActive() runs before callBack gets the
                    // bean.
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        SPUtils.put(MyApplication.KEY_ACTIVE, response.getResultBody().getActive());
                        MyApplication.updateActive();
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    // Catching here also swallows any exception thrown by callBack.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; callBack gets nothing.
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }
}
