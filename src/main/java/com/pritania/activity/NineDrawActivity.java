/*
 * Runs a nine-slot lucky draw screen whose remaining spin count lives in SpLuckyWheelTimes. A
 * click calls rotate, which picks a weighted prize slot with getLuckNum and hands it to
 * NineLuckPanView. It sets isRotating until the view's animation-end callback clears it, spends a
 * spin and pays the prize through ActiveModel or ScoreModel. When spins run out, addRotateTime
 * trades a rewarded video ad for one more spin if ads are enabled. The bound view fields are
 * dereferenced directly in initLayout, so binding must happen first.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.widget.NineLuckPanView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.Random;

public class NineDrawActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.luckpan)
    NineLuckPanView luckPanView;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.ll_add_time)
    LinearLayout mLlAddTime;
    /**
     * Re-entry guard, true from the start of a spin until onAnimEnd, so taps during the animation
     * neither start a second spin nor spend extra count.
     */
    boolean isRotating = false;

    @Override
    protected void initLayout() {
        findViewById(R.id.ll_go).setOnClickListener(this);
        findViewById(R.id.iv_draw_start).setOnClickListener(this);
        findViewById(R.id.ll_add_time).setOnClickListener(this);

        initToolBar("", "活动规则", new CallBack() {
            @Override
            public void call(Object o) {
                showRuleDialog(getSupportFragmentManager());
            }
        });
        // Gives the right title text an 11dp right margin and 11dp by 2dp padding; the cast
        // assumes the view sits directly inside the Toolbar.
        Toolbar.LayoutParams editLp = (Toolbar.LayoutParams) mTvTitleRight.getLayoutParams();
        editLp.rightMargin = DpAndPx.dip2px(mActivity, 11);
        mTvTitleRight.setLayoutParams(editLp);
        int paddingH = DpAndPx.dip2px(mActivity, 11);
        int paddingV = DpAndPx.dip2px(mActivity, 2);
        mTvTitleRight.setPadding(paddingH, paddingV, paddingH, paddingV);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        updateView();
        //动画结束回掉
        luckPanView.setOnLuckPanAnimEndListener(new NineLuckPanView.OnLuckPanAnimEndListener() {
            @Override
            public void onAnimEnd(int luckNum, String endNum) {
                // The guard is cleared first so prize dialogs can lead back into rotate, then the
                // spin is spent. The draw counter stops at 3, so only the first three finished
                // spins post DailyTaskStatusEvent: at 2 it becomes 3 and posts, at 3 nothing
                // happens.
                isRotating = false;
                SpLuckyWheelTimes.reduceTimes();
                if (SpLuckyWheelTimes.getLuckyWheelDrawTimes() < 3) {
                    SpLuckyWheelTimes.addLuckyWheelDrawTimes();
                    EventBusHelper.post(new DailyTaskStatusEvent());
                }
                // Refreshed before any prize dialog so the label already shows the spent spin.
                updateView();
                // getLuckNum only returns 0, 4, 5 or 6, so every returned slot has a case here;
                // slots 0 and 4 pay the same 50 activity points.
                switch (luckNum) {
                    case 0:
                    case 4://活跃度
                        getActive(50);
                        break;
                    case 6://活跃度
                        getActive(8);
                        break;
                    case 5://平台币
                        // Slot 5 grants 100 score. With ads enabled the player may watch a
                        // rewarded ad, and on reward twice the granted score is added as a second
                        // award, e.g. a reward of 100 adds 200 more.
                        new ScoreModel().addScore(NineDrawActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(100f), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                            if (AdConfig.OPEN_AD) {
                                DialogUtil.showDoubleKillDialog(getSupportFragmentManager(), scoreBean.getRewardScore(), false, new ScoreChangeTipDialog.Listener() {
                                    @Override
                                    public void onConfirm() {
                                        AdManage.getInstance().showRewardVideoAd(NineDrawActivity.this, new RewardVideoAdCallBackImpls() {
                                            @Override
                                            public void onReward() {
                                                StatisticsHelper.onEventObject(NineDrawActivity.this, "reward_ad_luck_draw");
                                                new ScoreModel().addScore(NineDrawActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(scoreBean.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1,
                                                        doubledBean -> DialogUtil.showLoopDialog(NineDrawActivity.this, getSupportFragmentManager(), doubledBean.getRewardScore(), false, ""));
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                DialogUtil.showFreeDialog(NineDrawActivity.this, "恭喜您 获得金币" + scoreBean.getRewardScore(), "知道了", false, new CallBack() {
                                    @Override
                                    public void call(Object o) {

                                    }
                                });
                            }
                        });
                        break;
                }
            }
        });

        // App store builds get no info-flow ad and hide the add-spin button, so its click path
        // cannot be reached there.
        if (!AppStoreHelper.isAppStore(this)) {
            InfoFlowAdHelper.initAd(this, mFlAd);
        } else {
            mLlAddTime.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the given activity points and offers an ad; each rewarded ad calls getActive(1), which
     * shows the same dialog again, so the player gains one point per ad for as long as they keep
     * accepting.
     */
    void getActive(int score) {
        ActiveModel.getInstance().addActiveCheckLogin(mActivity, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, score, true, activeBean -> DialogUtil.showFreeDialog(this, "活跃度+" + score, "继续看广告获取活跃度", true, new CallBack() {
            @Override
            public void call(Object o) {
                AdManage.getInstance().showRewardVideoAd(NineDrawActivity.this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        StatisticsHelper.onEventObject(NineDrawActivity.this, "reward_ad_luck_draw");
                        getActive(1);
                    }
                });
            }
        }));
    }


    void updateView() {
        // Lets a late call, such as from an ad callback after unbinding, do nothing instead of
        // failing.
        if (mTvTimes != null)
            mTvTimes.setText("剩余次数：" + SpLuckyWheelTimes.getTimes());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_nine_draw;
    }

    private void showRuleDialog(FragmentManager manager) {
        String content = "用户参与本活动，即表示已理解并同意活动规则。每位用户需严格遵守活动规则并完成活动任务后才能获得奖励。参与活动即有机会获得金币等奖品，若发现作弊行为则扣除奖励。在法律许可范围内，活动的最终解释权归本APP所有";
        DialogUtil.showRuleDialog(manager, content);
    }

    @Override
    public void onClick(View view) {
        // Debounced per view id, so a quick double tap on one button is dropped.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // Both the start area and the start image spin; the add-spin button goes straight to
            // the ad without the out-of-spins prompt.
            case R.id.ll_go:
            case R.id.iv_draw_start:
                rotate();
                break;
            case R.id.ll_add_time:
                addRotateTime(false);
                break;
        }
    }

    void rotate() {
        if (isRotating) {
            return;
        }
        if (SpLuckyWheelTimes.getTimes() >= 1) {
            isRotating = true;
            // The slot is set before startLuckDraw so the animation stops on it.
            luckPanView.setmLuckNum(getLuckNum());
            luckPanView.startLuckDraw();
        } else {
            addRotateTime(true);
        }
    }

    private int getLuckNum() {
        Random random = new Random();
        // Uniform over 1 to 20, so each range below gets its width out of 20; a roll of 17 falls
        // in 17 to 18 and returns 4.
        int luckNum = random.nextInt(20) + 1;
        if (luckNum <= 10) {//50.0%
            return 5; //100金币
        } else if (luckNum <= 16) {//30%
            return 6; //活跃度+8
        } else if (luckNum <= 18) {//10.0%
            return 4; //活跃度+50
        } else {//10.0%
            return 0; //活跃度+50
        }
    }

    /**
     * isMust is true only when rotate found no spins, adding a prompt before the ad; both ad paths
     * grant exactly one spin, refresh the label and offer to spin at once.
     */
    private void addRotateTime(boolean isMust) {
        if (AdConfig.OPEN_AD) {
            if (isMust) {
                DialogUtil.showFreeDialog(this, "次数不足，赶紧赚次数吧", "立即领取", true, unused -> {
                    AdManage.getInstance().showRewardVideoAd(NineDrawActivity.this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            SpLuckyWheelTimes.addTimes();
                            NineDrawActivity.this.updateView();
                            DialogUtil.showFreeDialog(NineDrawActivity.this, "次数+1", "立即转起来", false, o -> NineDrawActivity.this.rotate());
                        }
                    });
                });
            } else {
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        SpLuckyWheelTimes.addTimes();
                        updateView();
                        DialogUtil.showFreeDialog(NineDrawActivity.this, "次数+1", "立即转起来", false, o -> rotate());
                    }
                });
            }
        } else {
            // With ads disabled no spin can be earned here, so only an informational dialog is
            // shown.
            DialogUtil.showFreeDialog(this, "次数不足，明天再来吧", "知道了", false, new CallBack() {
                @Override
                public void call(Object o) {

                }
            });
        }
    }

}
