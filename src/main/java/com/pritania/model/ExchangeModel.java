/*
 * Wraps three token-authenticated order requests, each showing a loading dialog and cancelling it
 * when the answer or a network error arrives. getSkinOrderData reads one order by id. exchangeSkin
 * and exchangeNewUserWelfare send the game account details for a coin-paid or free exchange and
 * return an ExchangeBean. The three differ in how failure reaches the caller: through onError(),
 * through a message string, or only through a toast.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Skin (game item) orders: reading one and starting the next queue for it, paid with coins or
 * free. Callers store the returned coin balance themselves.
 */
public class ExchangeModel {
    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile ExchangeModel _instance;

    public static ExchangeModel getInstance() {
        if (_instance == null) {
            synchronized (ExchangeModel.class) {
                if (_instance == null) {
                    _instance = new ExchangeModel();
                }
            }
        }
        return _instance;
    }

    //获取皮肤订单信息
    public void getSkinOrderData(Context context, int id, CommonCallBack<SkinOrderBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        // Shown right away; both callback paths below cancel it.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // The order id goes as a form field, not in the path.
        MyHttpUtil.postWithToken("app/getSkinOrder", params).execute(new ClassCallBack<Result<SkinOrderBean>>() {
            @Override
            public void onResponse(Result<SkinOrderBean> response, int requestId) {
                try {
                    loadingDialog.cancel();
                    // Only the result code is checked, so callBack.onCallBack can receive a null
                    // body.
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) callBack.onCallBack(response.getResultBody());
                    } else {
                        // On a server failure the caller's onError runs first, then the server
                        // message is toasted if there is one. With no message, nothing is shown.
                        if (callBack != null) callBack.onError();
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                loadingDialog.cancel();
                // A network failure reaches only callBack.onError, without a toast.
                if (callBack != null) callBack.onError();
            }
        });
    }

    //金币兑换皮肤
    public void exchangeSkin(Context context, int pid, String gameType, String loginType, String platform, String serviceArea,
                             String gameId, String contact, String remark, String contactType, String num, int type,
                             CommonCallBackErrorMsg<ExchangeBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // MyHttpUtil drops any of these String params that is null from the form body, so a null
        // remark or contact is simply not sent.
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(pid));
        params.put("gameType", gameType);
        params.put("loginType", loginType);
        params.put("platform", platform);
        params.put("serviceArea", serviceArea);
        params.put("gameId", gameId);
        params.put("contact", contact);
        params.put("remark", remark);
        params.put("contactType", contactType);
        params.put("num", num);
        params.put("type", String.valueOf(type));
        MyHttpUtil.postWithToken("app/exchangeSkin", params).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onResponse(Result<ExchangeBean> response, int requestId) {
                loadingDialog.cancel();
                try {
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) callBack.onCallBack(response.getResultBody());
                    } else if (callBack != null) {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            callBack.onError(response.getResultMsg());
                        } else {
                            callBack.onError("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                loadingDialog.cancel();
                // A network failure reports a fixed message for the caller to show.
                if (callBack != null) callBack.onError("阿哦，网络丢失了~");
            }
        });
    }

    //免费兑换皮肤（看完视频）
    public void exchangeNewUserWelfare(Context context, int pid, int doTask, String gameType, String loginType, String platform,
                                       String serviceArea, String gameId, String num, int type, CommonCallBack<ExchangeBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(pid));
        // doTask is sent as a decimal string alongside the same account fields as exchangeSkin,
        // without contact, remark or contactType.
        params.put("doTask", String.valueOf(doTask));
        params.put("gameType", gameType);
        params.put("loginType", loginType);
        params.put("platform", platform);
        params.put("serviceArea", serviceArea);
        params.put("gameId", gameId);
        params.put("num", num);
        params.put("type", String.valueOf(type));
        MyHttpUtil.postWithToken("app/exchangeNewUserWelfare", params).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onResponse(Result<ExchangeBean> response, int requestId) {
                loadingDialog.cancel();
                try {
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) callBack.onCallBack(response.getResultBody());
                    } else {
                        // A server-side failure is only toasted; callBack.onError is not called
                        // here, only on a network error below.
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                // A network failure both toasts and calls callBack.onError, unlike the
                // server-failure branch above.
                ToastUtil.show("阿哦，网络丢失了~");
                loadingDialog.cancel();
                if (callBack != null) callBack.onError();
            }
        });
    }
}
