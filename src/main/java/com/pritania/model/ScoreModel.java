/*
 * Posts a coin credit with its source id, amount and type to app/addScore, without a loading
 * dialog. Unlike the other models here it keeps no shared instance, so callers create their own.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.entity.ScoreBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Credits coins on the server. The returned balance is stored and pushed to the score views before
 * the callback receives the bean with the credited amount.
 */
public class ScoreModel {
    //金币来源
    public static final String ID_ADD_SCORE_4 = "4";
    public static final String ID_ADD_SCORE_5 = "5";
    //金币类型
    public static final int TYPE_SCORE_1 = 1;
    public static final int TYPE_SCORE_9 = 9;
    public static final int TYPE_SCORE_11 = 11;
    public static final int TYPE_SCORE_BIND_PHONE = 12;

    //增加金币
    public void addScore(Context context, String activityId, String score, int type, Callable<ScoreBean> callBack) {
        // Same request with an empty key.
        addScore(context, activityId, score, type, "", callBack);
    }

    //增加金币
    public void addScore(Context context, String activityId, String score, int type, String key, Callable<ScoreBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("score", score);
        params.put("type", String.valueOf(type));
        // key is sent even when empty, since buildPost drops only null values.
        params.put("key", key);
        MyHttpUtil.postWithToken("app/addScore", params).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onResponse(Result<ScoreBean> response, int id) {
                try {
                    // Success needs code 1 and a non-null body, so getIntegral() below is never
                    // reached on a null bean.
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        // A returned integral of 0 or less leaves the saved balance untouched
                        // while the callback still runs. For example, 120 is saved, but 0 is not.
                        if (response.getResultBody().getIntegral() > 0) {
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                        // callBack runs only on success; failures show a toast instead.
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
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; callBack is never called.
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }
}
