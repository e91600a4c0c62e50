/*
 * Runs a spin wheel whose remaining spins are stored in SpLuckyWheelTimes. A spin starts the wheel
 * animation, waits three seconds, picks a weighted prize label and asks the wheel to stop on it.
 * The wheel's rotateEnd callback spends one spin, counts it toward the daily task, and awards
 * activity points for label 6 or coins for the others. The isRotating flag is set before a spin
 * and cleared on end or timeout, so spins cannot overlap. When no spins remain, or through the
 * add-time row, a reward video grants one more spin; with ads disabled, only a notice is shown.
 */
package com.pritania.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.widget.luckywheel.LuckyWheelLayout;
import com.pritania.widget.luckywheel.RotateImageListener;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.Random;

public class LuckyWheelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.lucky_wheel)
    LuckyWheelLayout mLuckyWheel;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.ll_add_time)
    LinearLayout mLlAddTime;
    
    /**
     * Set when a spin starts and cleared only in rotateEnd or rotateTimeout; rotate ignores
     * requests while it is true.
     */
    boolean isRotating = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_lucky_wheel;
    }

    @Override
    protected void initLayout() {
        findViewById(R.id.ll_go).setOnClickListener(this);
        findViewById(R.id.iv_rotate).setOnClickListener(this);
        findViewById(R.id.ll_add_time).setOnClickListener(this);
        mTvTitleRight.setOnClickListener(this);

        mTvTitleRight.setText("活动规则");
        mTvTitleRight.setBackgroundResource(R.drawable.bg_key_16dp);
        mTvTitleRight.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTvTitleRight.setVisibility(View.VISIBLE);

        // The cast to Toolbar.LayoutParams works because the title view's params come from the
        // Toolbar that holds it.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTvTitleRight.getLayoutParams();
        layoutParams.rightMargin = DpAndPx.dip2px(mActivity, 11);
        mTvTitleRight.setLayoutParams(layoutParams);

        int tvTitleRightPaddingHorizontal = DpAndPx.dip2px(mActivity, 11);
        int tvTitleRightPaddingVertical = DpAndPx.dip2px(mActivity, 2);
        mTvTitleRight.setPadding(tvTitleRightPaddingHorizontal, tvTitleRightPaddingVertical, tvTitleRightPaddingHorizontal, tvTitleRightPaddingVertical);

        mToolbar.setNavigationIcon(R.mipmap.ic_common_arrow_left_black);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        updateView();

        mLuckyWheel.setRotateListener(new RotateImageListener() {
            @Override
            public void rotateEnd(int lotteryLabel) {
                isRotating = false;
                // A spin is spent only once the wheel stops, not when it starts, so a spin that
                // times out costs nothing.
                SpLuckyWheelTimes.reduceTimes();
                // The daily draw counter stops growing at 3, so the daily-task event is posted for
                // at most three finished spins counted there.
                if (SpLuckyWheelTimes.getLuckyWheelDrawTimes() < 3) {
                    SpLuckyWheelTimes.addLuckyWheelDrawTimes();
                    EventBusHelper.post(new DailyTaskStatusEvent());
                }
                updateView();
                // Label 6 is the activity-points prize and skips coin scoring entirely.
                if (lotteryLabel == 6) {
                    getActive(8);
                } else {
                    double rewardScore = getRewardScore(lotteryLabel);
                    // The coin value is sent as a double string, so label 5 gives 288 and the
                    // value "288.0".
                    new ScoreModel().addScore(LuckyWheelActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(rewardScore),
                            ScoreModel.TYPE_SCORE_1, bean -> {
                                    // With ads on, a double-reward dialog offers a video. After
                                    // the reward, the score returned by the server is doubled and
                                    // added again (288 becomes "576.0"), and the loop dialog shows
                                    // that second award.
                                    if (AdConfig.OPEN_AD) {
                                        DialogUtil.showDoubleKillDialog(LuckyWheelActivity.this.getSupportFragmentManager(), bean.getRewardScore(), false, new CallBack() {
                                            @Override
                                            public void call(Object o) {
                                                AdManage.getInstance().showRewardVideoAd(LuckyWheelActivity.this, new RewardVideoAdCallBackImpls() {
                                                    @Override
                                                    public void onReward() {
                                                        StatisticsHelper.onEventObject(LuckyWheelActivity.this, "reward_ad_luck_draw");
                                                        new ScoreModel().addScore(LuckyWheelActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(bean.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1,
                                                                doubleBean -> DialogUtil.showLoopDialog(LuckyWheelActivity.this, getSupportFragmentManager(),
                                                                        doubleBean.getRewardScore(), false, ""));
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // Without ads, only a plain notice with the awarded coins
                                        // appears.
                                        DialogUtil.showFreeDialog(LuckyWheelActivity.this, "恭喜您 获得金币" + bean.getRewardScore(), "知道了",
                                                false, new CallBack() {
                                            @Override
                                            public void call(Object o) {

                                            }
                                        });
                                    }
                            });
                }
            }

            @Override
            public void rotating(ValueAnimator rotateAnimation) {
            }

            @Override
            public void rotateTimeout() {
                isRotating = false;
                ToastUtil.show("请重新再试!");
            }

            @Override
            public void beforeDrawALottery(ImageView rotateImageView) {

            }
        });
        // When AppStoreHelper.isAppStore is false, the info-flow ad fills fl_ad. Otherwise the
        // add-spin row is hidden and no ad is loaded.
        if (!AppStoreHelper.isAppStore(this)) {
            InfoFlowAdHelper.initAd(this, mFlAd);
        } else {
            mLlAddTime.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a stopping label to coins: 5 gives 288, 8 gives 188, and 3 or any unlisted label gives
     * 100.
     */
    public int getRewardScore(int lotteryLabel) {
        int score = 100;
        switch (lotteryLabel) {
            case 3:
                score = 100;
                break;
            case 5:
                score = 288;
                break;
            case 8:
                score = 188;
                break;
        }
        return score;
    }

    /**
     * Adds the given activity points, then shows a dialog offering a video for more. Each granted
     * reward calls this again with 1, so the dialog-and-video chain repeats as long as the user
     * keeps accepting. A spin's first call adds 8.
     */
    final void getActive(int score) {
        ActiveModel.getInstance().addActiveCheckLogin(mActivity, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, score, true,
                activeBean -> DialogUtil.showFreeDialog(this, "活跃度+" + score, "继续看广告获取活跃度",
                        true, new CallBack() {
                    @Override
                    public void call(Object o) {
                        AdManage.getInstance().showRewardVideoAd(LuckyWheelActivity.this, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                StatisticsHelper.onEventObject(LuckyWheelActivity.this, "reward_ad_luck_draw");
                                getActive(1);
                            }
                        });
                    }
                }));
    }

    /**
     * Reads the stored count on every call, so the label reflects changes made by rotateEnd and
     * addRotateTime; it does nothing if the view field is null.
     */
    final void updateView() {
        if (mTvTimes != null) {
            mTvTimes.setText("剩余次数：" + SpLuckyWheelTimes.getTimes());
        }
    }

    private void showRuleDialog(FragmentManager manager) {
        DialogUtil.showRuleDialog(manager, "用户参与本活动，即表示已理解并同意活动规则" +
                "。每位用户需严格遵守活动规则并完成活动任务后才能获得奖励。参与活动即有机会获得金币等奖" +
                "品，若发现作弊行为则扣除奖励。在法律许可范围内，活动的最终解释权归本APP所有");
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks on the same view id that FastClickUtil reports as too quick are dropped
        // before any handling.
        if (FastClickUtil.isFastClick(v.getId())){
            return;
        }
        switch (v.getId()) {
            case R.id.ll_go:
            case R.id.iv_rotate:
                rotate();
                break;
            case R.id.ll_add_time:
                // Passing false skips the prompt dialog and plays the video at once.
                addRotateTime(false);
                break;
            case R.id.tv_title_right:
                showRuleDialog(getSupportFragmentManager());
                break;
        }
    }

    final void rotate() {
        if (isRotating) {
            return;
        }
        // With no spins left, the spin request turns into the add-spin flow, which starts with a
        // prompt.
        if (SpLuckyWheelTimes.getTimes() >= 1) {
            isRotating = true;
            mLuckyWheel.startRotate();
            // The three-second delay lets the free rotation run before a result is chosen. The
            // null check skips the draw if the wheel field is null by the time the task runs.
            mLuckyWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLuckyWheel == null) {
                        return;
                    }
                    int lotteryLabel;
                    Random random = new Random();
                    // Draws 1..12 uniformly, which gives label 3 a 6/12 chance, label 8 a 3/12
                    // chance, label 5 a 2/12 chance and label 6 a 1/12 chance. For example, a draw
                    // of 10 lands on label 5.
                    int intLabel = random.nextInt(12) + 1;
                    if (intLabel <= 6) {
                        lotteryLabel = 3;
                    } else if (intLabel <= 9) {
                        lotteryLabel = 8;
                    } else if (intLabel <= 11) {
                        lotteryLabel = 5;
                    } else {
                        lotteryLabel = 6;
                    }
                    mLuckyWheel.startDrawALottery(lotteryLabel);
                }
            }, 3000);
        } else {
            addRotateTime(true);
        }
    }

    /**
     * noCount is true when rotate found no spins, and then a prompt comes first; false plays the
     * video at once. On either path, a granted reward adds one spin, refreshes the label and opens
     * a dialog whose button calls rotate again. With ads off, only a notice appears and no spin is
     * added.
     */
    private void addRotateTime(boolean noCount) {
        if (AdConfig.OPEN_AD) {
            if (noCount) {
                DialogUtil.showFreeDialog(this, "次数不足，赶紧赚次数吧", "立即领取", true, new CallBack() {
                    @Override
                    public void call(Object object) {
                        AdManage.getInstance().showRewardVideoAd(LuckyWheelActivity.this, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                SpLuckyWheelTimes.addTimes();
                                updateView();
                                DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数+1", "立即转起来", false, new CallBack() {
                                    @Override
                                    public void call(Object object) {
                                        rotate();
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        SpLuckyWheelTimes.addTimes();
                        updateView();
                        DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数+1", "立即转起来", false, new CallBack() {
                            @Override
                            public void call(Object object) {
                                rotate();
                            }
                        });
                    }
                });
            }
        } else {
            DialogUtil.showFreeDialog(this, "次数不足，明天再来吧", "知道了", false, new CallBack() {
                @Override
                public void call(Object object) {
                }
            });
        }
    }
}
