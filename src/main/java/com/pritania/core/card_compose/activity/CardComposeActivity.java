/*
 * Shows the fragment and card counts, and lets the user draw fragments through rewarded videos and
 * compose a card. All three calls go through request: app/getCardInfo on start,
 * app/drawCardFragment after a reward, and app/composeCard. request replaces info with the
 * returned bean, saves its card count to UserInfo and redraws both labels.
 */
package com.pritania.core.card_compose.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.bean.CardInfoBean;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Card fragments into cards: each rewarded video draws a fragment, and CardInfoBean.CARD_FRAGMENTS
 * of them compose one card (kept through UserInfo.saveCard).
 */
public class CardComposeActivity extends BaseActivity {
    private TextView tvFragments;
    private TextView tvCardCount;
    /**
     * Null until the first successful response; the compose button does nothing while it is null.
     */
    private CardInfoBean info;

    @Override
    protected int getLayout() {
        return R.layout.activity_card_compose;
    }

    @Override
    protected void initLayout() {
        initToolBar("卡牌合成", "", null);
        tvFragments = findViewById(R.id.tv_fragments);
        tvCardCount = findViewById(R.id.tv_card_count);
        findViewById(R.id.tv_draw_fragment).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick(v.getId())) return;
            AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    StatisticsHelper.onEventObject(CardComposeActivity.this, "reward_ad_card_compose");
                    // The draw request is posted only from onReward, after the rewarded video pays
                    // out.
                    request("app/drawCardFragment", true);
                }
            });
        });
        findViewById(R.id.tv_compose).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick(v.getId()) || info == null) return;
            // Checked against the last loaded fragment count so that too few fragments are refused
            // without a request; for example, 8 of 9 fragments shows the not-enough toast.
            if (info.getFragments() < CardInfoBean.CARD_FRAGMENTS) {
                ToastUtil.show("碎片不足，继续抽取碎片吧");
                return;
            }
            request("app/composeCard", true);
        });
        request("app/getCardInfo", false);
    }

    private void request(String path, boolean toast) {
        // Each call opens a new LoadingDialog and cancels it in both callbacks.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MyHttpUtil.postWithToken(path, new HashMap<>()).execute(new ClassCallBack<Result<CardInfoBean>>() {
            @Override
            public void onResponse(Result<CardInfoBean> response, int id) {
                loadingDialog.cancel();
                if (response.getResultCode() == 1 && response.getResultBody() != null) {
                    if (toast) ToastUtil.show(response.getResultMsg());
                    info = response.getResultBody();
                    // Saves the count on every successful response, even if collecting was never
                    // started, so CardCollectActivity will then find a stored card and show its
                    // detail panel.
                    UserInfo.saveCard(new UserInfo.Card(info.getCount()));
                    if (tvFragments != null) {
                        tvFragments.setText(String.format("卡牌碎片 %d/%d", info.getFragments(), CardInfoBean.CARD_FRAGMENTS));
                        tvCardCount.setText("我的卡片 " + info.getCount() + " 张");
                    }
                } else {
                    // On failure, info and the labels keep their previous values and only a
                    // message is toasted.
                    ToastUtil.show(TextUtils.isEmpty(response.getResultMsg()) ? "获取失败，请稍后再试哦~" : response.getResultMsg());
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
