/*
 * Wraps four token-authenticated requests: reading the sign-in data, signing in, making up a day,
 * and the ticket exchange. sign and supSign share doSign and differ only in the endpoint path.
 * Each request builds a LoadingDialog, shown by getSigns only when load is set, and cancels it
 * when the answer or a network error arrives.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.SignDataCallBack;
import com.pritania.plugs.SignResultCallBack;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Seven-day sign-in (state, sign, make-up sign) and the ticket (fragment) exchange that starts a
 * new queue. Coins a sign-in or exchange leaves on the account are stored as RankingModel does, and
 * the activity points a sign-in leaves as ActiveModel does.
 */
public class SignInModel {
    /**
     * volatile for the double-checked lock in getInstance.
     */
    private static volatile SignInModel _instance;

    public static SignInModel getInstance() {
        if (_instance == null) {
            synchronized (SignInModel.class) {
                if (_instance == null) {
                    _instance = new SignInModel();
                }
            }
        }
        return _instance;
    }

    //获取签到数据
    public void getSigns(Context context, boolean load, SignDataCallBack callBack) {
        // The dialog object is built even when load is false and is cancelled on every outcome.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (load) loadingDialog.show();
        // No params are sent; the user is identified by the token header alone.
        MyHttpUtil.postWithToken("app/getSignData", new HashMap<>()).execute(new ClassCallBack<Result<SignDataBean>>() {
            @Override
            public void onResponse(Result<SignDataBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    // Success needs code 1 and a non-null body. A server failure shows a toast but
                    // does not call callBack.onError.
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                // A network failure calls onError without a toast, the reverse of the
                // server-failure branch.
                if (callBack != null) callBack.onError();
            }
        });
    }

    //签到
    public void sign(Context context, SignResultCallBack callBack) {
        doSign(context, "app/signIn", callBack);
    }

    //补签
    public void supSign(Context context, SignResultCallBack callBack) {
        doSign(context, "app/supSignIn", callBack);
    }

    /**
     * path picks the endpoint, app/signIn or app/supSignIn; everything else is shared.
     */
    private void doSign(Context context, String path, SignResultCallBack callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        // Always shown here, unlike getSigns.
        loadingDialog.show();
        MyHttpUtil.postWithToken(path, new HashMap<>()).execute(new ClassCallBack<Result<SignResultBean>>() {
            @Override
            public void onResponse(Result<SignResultBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        // The balance is saved only when above 0. For example, 350 is stored, but
                        // 0 leaves the old value.
                        if (response.getResultBody().getIntegral() > 0) {
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                        // Unlike the balance, the active value is stored without a check, so a 0
                        // from the server overwrites the saved figure.
                        SPUtils.put(MyApplication.KEY_ACTIVE, response.getResultBody().getActive());
                        MyApplication.updateActive();
                        if (callBack != null) {
                            // callBack runs after both values are saved and both refreshes have
                            // been triggered.
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("签到失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure both toasts and calls callBack.onError.
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
                if (callBack != null) callBack.onError();
            }
        });
    }

    //兑换点券并进入垒楼
    public void toRanking(Context context, String id, String type, String account, String num, int doTask, CommonCallBack<ExchangeBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // Values are passed through as given; MyHttpUtil drops a null id, account or num from the
        // form body.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // type is the account's platform: 1 QQ, 2 WeChat, 3 Alipay.
        params.put("type", type);
        params.put("account", account);
        params.put("num", num);
        // doTask is the only int here and is sent as its decimal string.
        params.put("doTask", String.valueOf(doTask));
        MyHttpUtil.postWithToken("user_exchange/toRanking", params).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onResponse(Result<ExchangeBean> response, int requestId) {
                loadingDialog.cancel();
                try {
                    // Success needs code 1 and a body. The integral is saved only when positive,
                    // and no activity value is stored here, unlike doSign.
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (response.getResultBody().getIntegral() > 0) {
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else {
                        // A server failure toasts the message or a fallback but does not call
                        // callBack.onError; only a network error does.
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
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
                loadingDialog.cancel();
                if (callBack != null) callBack.onError();
            }
        });
    }
}
