/*
 * Shows the result of a quiz round and lets the player claim coins through reward videos.
 * initLayout reads the correct-answer count from the launching intent and adds a random bonus from
 * ScoreManager to form coin. It also sizes the result card and may load an info-flow ad. onclick
 * then moves the claim button through three states, keyed by its text: claiming coin after one
 * reward video, doubling to coin * 2 after a second, and finally closing the activity. Each reward
 * callback updates the views and credits the shown amount through ScoreModel.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.model.ScoreModel;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ScreenUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.utils.AppStoreHelper;

public class AnswerResultActivity extends BaseActivity {
    @BindView(R.id.cl_result)
    ConstraintLayout mClResult;
    @BindView(R.id.free_answer_result_iv_head)
    ImageView free_answer_result_iv_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.btn_lingqu)
    TextView btn_lingqu;
    @BindView(R.id.tv_again)
    TextView tv_again;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    /**
     * Payout base computed once in initLayout and reused by both reward callbacks, so the doubled
     * amount is always twice the first claim.
     */
    int coin;

    @Override
    protected void initLayout() {
        // A missing extra gives 0 correct answers, so coin is then only the random bonus.
        int correctCount = getIntent().getIntExtra("success", 0);
        tv_title.setText(String.format("恭喜你，答对%d题", correctCount));
        // Example: 7 correct answers and a bonus of 13 from addRandomScore give coin 20, shown as
        // "20" in tv_point.
        coin = correctCount + ScoreManager.getInstance().addRandomScore(this);
        tv_point.setText(String.valueOf(coin));
        // Sets the initial claim label ("Claim quiz coins"), which onclick treats as the first
        // state.
        btn_lingqu.setText("领取答题金币");
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mClResult.getLayoutParams();
        // Card width is 78% of the screen width, truncated by the int cast: a 1080 px screen gives
        // 842.
        lp.width = (int) (ScreenUtil.getScreenWidth() * 0.78);
        mClResult.setLayoutParams(lp);
        // The info-flow ad is loaded into mFlAd only when AppStoreHelper reports false for this
        // context.
        if (!AppStoreHelper.isAppStore(this)) {
            InfoFlowAdHelper.initAd(this, mFlAd);
        }
    }

    @OnClick({R.id.btn_lingqu, R.id.tv_again})
    public void onclick(View view) {
        // Taps that FastClickUtil flags for the same view id are dropped before any ad is shown or
        // the screen is closed.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_lingqu:
                // The button text is the only record of progress: the claim text first, then this
                // doubling text after the first reward, then the replay text after the second.
                if ("翻倍金币X2".equals(btn_lingqu.getText())) {
                    AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                        // onReward runs once the video grants its reward, possibly after unbind
                        // has nulled the bound fields, which is why each view is null-checked
                        // first.
                        @Override
                        public void onReward() {
                            //统计
                            StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                            // 展示倍数更改
                            if (tv_title != null) {
                                tv_title.setText(String.format("恭喜您！奖励翻倍了，获得%d个金币", coin * 2));
                            }
                            if (tv_point != null) {
                                tv_point.setText(String.valueOf(coin * 2));
                            }
                            if (btn_lingqu != null) {
                                btn_lingqu.setText("再来一局吧");
                            }
                            if (tv_again != null) {
                                // Hides tv_again because the button itself now closes the screen.
                                tv_again.setVisibility(View.GONE);
                            }
                            // Second addScore call, sending coin * 2: with a base of 20, the first
                            // claim sends 20 and this one sends 40. The result callback does
                            // nothing.
                            new ScoreModel().addScore(AnswerResultActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin * 2), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                            });
                        }
                    });
                } else if ("再来一局吧".equals(btn_lingqu.getText())) {
                    // Third state: after doubling, the button only closes the screen.
                    finish();
                } else {
                    // First state: any other text, including the initial claim text, plays the
                    // first reward video.
                    AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            //统计
                            StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                            if (tv_title != null) {
                                tv_title.setText(String.format("恭喜您！成功领取%d个金币哦", coin));
                            }
                            if (tv_point != null) {
                                tv_point.setText(String.valueOf(coin));
                            }
                            if (btn_lingqu != null) {
                                btn_lingqu.setText("翻倍金币X2");
                            }
                            if (tv_again != null) {
                                // Shows tv_again so the player can leave without watching the
                                // doubling video.
                                tv_again.setVisibility(View.VISIBLE);
                            }
                            new ScoreModel().addScore(AnswerResultActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                            });
                        }
                    });
                }
                break;
            case R.id.tv_again:
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_free_answer_result;
    }

}
