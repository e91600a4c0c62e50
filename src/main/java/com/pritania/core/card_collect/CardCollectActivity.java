/*
 * Runs the card-collecting screen. Before collecting starts (no card stored in UserInfo) it shows
 * the select panel; afterwards it shows the detail panel with tasks, logos, fragments and records.
 * Every server call goes through request, which posts with a loading dialog and on success hands
 * the CardInfoBean to show. onResume reloads app/getCardInfo, and each task tap posts app/addCard
 * with its type number. show keeps the bean in info and saves the count only once collecting has
 * started, so the stored card also serves as the started flag.
 */
package com.pritania.core.card_collect;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.bean.CardInfoBean;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.dialog.CardCancelDialog;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MarqueeHelper;
import com.sunfusheng.marqueeview.MarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

/**
 * Collecting cards: tasks (a rewarded video, today's sign-in, a share, the daily lucky bag) add
 * cards; fragments charged on the compose screen make more. The nine logos light up as cards
 * come in, one after another. The count is kept through UserInfo.saveCard.
 */
public class CardCollectActivity extends BaseActivity {
    RecyclerView recyclerView;
    View ll_select;
    ScrollView ll_detail;
    RelativeLayout rl_my_card;
    ImageView iv_logo_1, iv_logo_2, iv_logo_3, iv_logo_4, iv_logo_5, iv_logo_6, iv_logo_7, iv_logo_8, iv_logo_9;
    TextView tv_logo_1, tv_logo_2, tv_logo_3, tv_logo_4, tv_logo_5, tv_logo_6, tv_logo_7, tv_logo_8, tv_logo_9;
    TextView tv_tip, tv_compose, tv_power_sum, tv_time, tv_title_sign, tv_title_share, tv_goto_share, tv_goto_sign,
            tv_title_video, tv_goto_video;
    MarqueeView mMarqueeView;
    RelativeLayout mRlVideo;
    RelativeLayout mRlSignIn;
    RelativeLayout mLlShare;
    TextView mTvMoreTask;
    TextView mTvTitleRight;

    /**
     * Latest bean from the server, null until the first successful response; tv_select reads its
     * count.
     */
    private CardInfoBean info;
    private BaseQuickAdapter<CardInfoBean.Record, BaseViewHolder> recordAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_card_collect;
    }

    @Override
    protected void initLayout() {
        // A stored card marks collecting as started and decides which panel is visible. The card
        // is set by tv_select here or by CardComposeActivity's responses.
        boolean started = UserInfo.getCard() != null;
        ll_select.setVisibility(started ? View.GONE : View.VISIBLE);
        ll_detail.setVisibility(started ? View.VISIBLE : View.GONE);
        tv_tip.setText("完成任务领取卡片，集齐九张点亮全部卡牌");
        tv_time.setText("每日任务 00:00 刷新");
        tv_title_video.setText("观看视频领卡片");
        tv_goto_video.setText("去观看");
        tv_title_sign.setText("每日签到领卡片");
        tv_title_share.setText("分享好友领卡片");
        recordAdapter = new BaseQuickAdapter<CardInfoBean.Record, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder helper, CardInfoBean.Record item) {
                helper.setText(android.R.id.text1, item.getTitle() + "  卡片+" + item.getCount());
                helper.setText(android.R.id.text2, item.getCreateDate());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);
        // Builds one marquee line per prize from MarqueeHelper.getPrize. Each line has a user
        // label made of a random digit from 1 to 9, two asterisks and a random digit from 0 to 9.
        List<String> notices = new ArrayList<>();
        Random random = new Random();
        for (String prize : MarqueeHelper.getPrize()) {
            notices.add("恭喜用户" + (1 + random.nextInt(9)) + "**" + random.nextInt(10) + "集卡获得" + prize);
        }
        mMarqueeView.startWithList(notices);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that counts changed on the compose screen show on return;
        // there is no toast because this is not a user action.
        request("app/getCardInfo", new HashMap<>(), false);
    }

    public void onclick(View v) {
        if (FastClickUtil.isFastClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.ll_finish:
                // A visible detail panel means collecting has started, so leaving goes through
                // CardCancelDialog, which is passed this::finish.
                if (ll_detail.getVisibility() == View.VISIBLE) { // collecting: ask before leaving
                    new CardCancelDialog(null, this::finish).show(getSupportFragmentManager(), "");
                } else {
                    finish();
                }
                break;
            case R.id.tv_select:
                StatisticsHelper.onEvent(this, "card_collect");
                // Starts collecting by storing the current server count, or 0 if no response has
                // arrived yet; after this, show keeps the stored count in step.
                UserInfo.saveCard(new UserInfo.Card(info == null ? 0 : info.getCount()));
                ll_select.setVisibility(View.GONE);
                ll_detail.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_video:
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        StatisticsHelper.onEventObject(CardCollectActivity.this, "reward_ad_card_collect");
                        // The card is requested only from onReward, so closing the ad without a
                        // reward adds nothing.
                        addCard(1);
                    }
                });
                break;
            case R.id.ll_sign:
                // Types sent to app/addCard are 1 for video, 2 for sign-in, 3 for share and 4 for
                // the lucky bag. They are posted without checking the bean's once-a-day flags, so
                // the response decides.
                addCard(2);
                break;
            case R.id.ll_share:
                UmSharePlug.getInstance().share(this, new UmShareListener(this, true) {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        addCard(3);
                    }
                });
                break;
            case R.id.iv_lucky_bag:
                addCard(4);
                break;
            case R.id.iv_charge_power:
                toLinkPageNormal(CardComposeActivity.class);
                break;
        }
    }

    private void addCard(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        request("app/addCard", params, true);
    }

    /**
     * Each call opens its own LoadingDialog and cancels it in both callbacks. toast is true only
     * for user-triggered adds, so the load on resume stays silent on success.
     */
    private void request(String path, Map<String, String> params, boolean toast) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MyHttpUtil.postWithToken(path, params).execute(new ClassCallBack<Result<CardInfoBean>>() {
            @Override
            public void onResponse(Result<CardInfoBean> response, int id) {
                loadingDialog.cancel();
                if (response.getResultCode() == 1 && response.getResultBody() != null) {
                    if (toast) ToastUtil.show(response.getResultMsg());
                    show(response.getResultBody());
                } else {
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

    private void show(CardInfoBean bean) {
        info = bean;
        // info is stored before this check, so a later tv_select can still use the count even when
        // the title view is absent.
        if (mTvTitleRight == null) return;
        int count = bean.getCount();
        // Saving only when a card is already stored keeps a plain visit from marking collecting as
        // started.
        if (UserInfo.getCard() != null) {
            UserInfo.saveCard(new UserInfo.Card(count));
        }
        mTvTitleRight.setText("我的卡片 " + count);
        ImageView[] logos = {iv_logo_1, iv_logo_2, iv_logo_3, iv_logo_4, iv_logo_5, iv_logo_6, iv_logo_7, iv_logo_8, iv_logo_9};
        TextView[] counts = {tv_logo_1, tv_logo_2, tv_logo_3, tv_logo_4, tv_logo_5, tv_logo_6, tv_logo_7, tv_logo_8, tv_logo_9};
        for (int i = 0; i < logos.length; i++) {
            // the cards fill the nine logos in turn
            int n = count / logos.length + (i < count % logos.length ? 1 : 0);
            counts[i].setText("x" + n);
            logos[i].setAlpha(n > 0 ? 1f : 0.3f);
        }
        tv_power_sum.setText(String.format("卡牌碎片 %d/%d", bean.getFragments(), CardInfoBean.CARD_FRAGMENTS));
        tv_compose.setText(bean.getFragments() >= CardInfoBean.CARD_FRAGMENTS ? "碎片已集满，点击充能去合成卡片"
                : String.format("集满%d个碎片可合成1张卡片", CardInfoBean.CARD_FRAGMENTS));
        tv_goto_sign.setText(bean.isSign() ? "已领取" : "去领取");
        tv_goto_share.setText(bean.isShare() ? "已领取" : "去分享");
        mTvMoreTask.setText(bean.isLuckyBag() ? "今日福袋已领取，明天再来吧" : "点击福袋，每天可领1~3张卡片");
        // The adapter gets a fresh copy, or an empty list when records is null, so it never holds
        // the bean's own list.
        recordAdapter.setNewInstance(bean.getRecords() == null ? new ArrayList<>() : new ArrayList<>(bean.getRecords()));
    }
}
