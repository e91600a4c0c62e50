/*
 * Runs the free-car tab. The car's stop is stored under KEY_CAR_STOP, and showCar redraws the
 * runway, car, double signs and next-stop arrow from it. A tap on the car or the go button leads
 * through run: a notice dialog, then a rewarded video, then an activity-point award, and only then
 * is the stop stored and the car redrawn. At stop 29 the money bag is claimed instead, which
 * stores stop 1 again. refreshBalance shows the stored balances at once, then the backend's,
 * unless a local change arrived first.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.NineDrawActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.CarRunNoticeDialog;
import com.pritania.entity.UserInfoBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.ActiveModel;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MarqueeHelper;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.SPUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * "Free car" tab: each rewarded video drives the car one stop along a 29-stop runway and earns
 * activity points (twice as many on the three double stops); at the last stop the money bag pays
 * coins and the car starts over. The tab also shows the coins and activity points held.
 */
public class FreeCarFragment extends BaseFragment {
    /**
     * Number of stops; it must match the 29 views in mRunway, and stops are 1-based while mRunway
     * is 0-based.
     */
    private static final int RUNWAY_STOPS = 29;
    /** The stops the three double signs stand on. */
    private static final int[] DOUBLE_STOPS = {8, 16, 24};
    /**
     * Activity points per stop; a double stop gives twice this, so 2 points at stops 8, 16 and 24.
     */
    private static final int STEP_ACTIVE = 1;
    /**
     * Preference key for the car's current stop (1 to 29); carStop reads 1 when nothing is stored.
     */
    private static final String KEY_CAR_STOP = "free_car_stop";

    TextView mTvScore;
    TextView mTvActive;
    TextView mTvActiveCat;
    LinearLayout mLlRefreshBall;
    MyMarqueeView mMarqueeView;
    FrameLayout mFlAd;
    ImageView ivCar;
    SVGAImageView ivCarTo;
    SVGAImageView ivCarRight;
    SVGAImageView ivCarLeft;
    SVGAImageView ivCarDown;
    SVGAImageView ivCarActive;
    ImageView ivRunway1, ivRunway2, ivRunway3, ivRunway4, ivRunway5, ivRunway6, ivRunway7, ivRunway8, ivRunway9,
            ivRunway10, ivRunway11, ivRunway12, ivRunway13, ivRunway14, ivRunway15, ivRunway16, ivRunway17, ivRunway18,
            ivRunway19, ivRunway20, ivRunway21, ivRunway22, ivRunway23, ivRunway24, ivRunway25, ivRunway26, ivRunway27,
            ivRunway28, ivRunway29;
    ConstraintLayout clMoney;
    ImageView ivDoubleActive1;
    ImageView ivDoubleActive2;
    ImageView ivDoubleActive3;
    ImageView ivGo;
    TextView tvShowActiveTip1;
    TextView tvShowActiveTip2;
    TextView tvShowActiveTip3;
    TextView tvShowActiveTip4;
    ConstraintLayout clActiveInfo;
    SVGAImageView svgaFreeActive;
    View vFreeBg;
    ConstraintLayout clMoreActive;
    ImageView ivFreeMoney;

    /**
     * The runway stop views in stop order, so stop n is mRunway[n - 1].
     */
    private ImageView[] mRunway;

    @Override
    protected int getLayout() {
        return R.layout.fragment_free_car;
    }

    @Override
    protected void initLayout() {
        // The array is built here because the bound ivRunway fields are first set by the time
        // initLayout runs.
        mRunway = new ImageView[]{ivRunway1, ivRunway2, ivRunway3, ivRunway4, ivRunway5, ivRunway6, ivRunway7, ivRunway8,
                ivRunway9, ivRunway10, ivRunway11, ivRunway12, ivRunway13, ivRunway14, ivRunway15, ivRunway16, ivRunway17,
                ivRunway18, ivRunway19, ivRunway20, ivRunway21, ivRunway22, ivRunway23, ivRunway24, ivRunway25, ivRunway26,
                ivRunway27, ivRunway28, ivRunway29};
        // Hands the two balance views to MyApplication, whose updateScore and updateActive are
        // what UserInfoBean.saveBalance calls to show new balances.
        MyApplication.setFreeCarTvs(mTvScore, mTvActive);
        InfoFlowAdHelper.initAd(requireActivity(), mFlAd);
        // Builds one marquee line per prize from MarqueeHelper, each with a masked name made from
        // a generated uid.
        StringBuilder marquee = new StringBuilder();
        for (String prize : MarqueeHelper.getPrize()) {
            marquee.append(String.format("恭喜用户%s开着小车领到了 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), prize));
        }
        mMarqueeView.setText(marquee.toString());
        tvShowActiveTip1.setText(String.format("1. 每看一段视频，小车前进一站，得%d活跃度", STEP_ACTIVE));
        tvShowActiveTip2.setText(String.format("2. 停在翻倍站，本站得%d活跃度", STEP_ACTIVE * 2));
        tvShowActiveTip3.setText(String.format("3. 小车开到第%d站，点钱袋领金币，再从头出发", RUNWAY_STOPS));
        tvShowActiveTip4.setText("4. 活跃度可以去抽奖");
        // A tap on the dim background closes whichever panel is open.
        vFreeBg.setOnClickListener(v -> showPanel(null));
        // Posted so that showCar runs after layout; before layout getLeft, getWidth and getHeight
        // are still 0 and every view would be placed at the frame's corner.
        ivCar.post(this::showCar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so balances changed on other screens show up when the tab
        // comes back.
        refreshBalance();
    }

    public void onViewClicked(View view) {
        // Repeated taps on the same view within FastClickUtil's window are dropped before any
        // branch runs.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.ll_refresh_ball:
                refreshBalance();
                break;
            // The four direction arrows and the go button all drive the car; only the arrow toward
            // the next stop is visible at a time.
            case R.id.iv_free_car_to:
            case R.id.iv_free_car_right:
            case R.id.iv_free_car_left:
            case R.id.iv_free_car_down:
            case R.id.iv_free_go:
                afterLogin(this::run);
                break;
            case R.id.cl_free_money:
                afterLogin(this::claimMoney);
                break;
            case R.id.iv_free_double_active1:
            case R.id.iv_free_double_active2:
            case R.id.iv_free_double_active3:
                showPanel(clMoreActive);
                break;
            case R.id.tv_get_strategy:
                StatisticsHelper.onEvent(getContext(), "get_strategy");
                showPanel(clActiveInfo);
                break;
            case R.id.iv_free_go_choujiang:
                toLinkPageNormal(NineDrawActivity.class);
                break;
            case R.id.tv_score_exchange_active:
                afterLogin(this::getActive);
                break;
            case R.id.tv_active_exchange_score:
                afterLogin(() -> DialogUtil.showGetActiveDialog((BaseActivity) requireActivity(), "观看视频，领取金币"));
                break;
        }
    }

    /**
     * Runs action now when logged in; otherwise passes it to LoginActivity.start instead of
     * running it here.
     */
    private void afterLogin(SimpleListener action) {
        if (SpUser.checkLogin()) {
            action.onListen();
        } else {
            LoginActivity.start(getContext(), action);
        }
    }

    private int carStop() {
        return (int) SPUtils.get(KEY_CAR_STOP, 1);
    }

    /**
     * Linear check over the three double stops; for example 16 is double and 17 is not.
     */
    private boolean isDoubleStop(int stop) {
        for (int doubleStop : DOUBLE_STOPS) {
            if (doubleStop == stop) return true;
        }
        return false;
    }

    /** Asks before a video drives the car to the next stop; at the last stop the bag is paid first. */
    private void run() {
        // Example: at stop 5 next is 6; at stop 29 next is 30, which exceeds 29, so the bag is
        // claimed instead of a video.
        int next = carStop() + 1;
        if (next > RUNWAY_STOPS) {
            claimMoney();
            return;
        }
        // The points are fixed here, before the dialog, and the same value is shown in the dialog,
        // awarded and shown in the loop dialog.
        int active = isDoubleStop(next) ? STEP_ACTIVE * 2 : STEP_ACTIVE;
        DialogUtil.showCarRunNoticeDialog(getChildFragmentManager(), String.format("看一段视频，小车开往第%d站", next),
                String.format("%d活跃度", active), new CarRunNoticeDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        AdManage.getInstance().showRewardVideoAd(requireActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                StatisticsHelper.onEvent(getContext(), "reward_ad_car");
                                ActiveModel.getInstance().addActiveCheckLogin(requireActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, active, true, bean -> {
                                    // The stop is stored before the view check, so a reward that
                                    // lands after the views are gone still moves the car.
                                    SPUtils.put(KEY_CAR_STOP, next);
                                    if (ivCar == null) return;
                                    showCar();
                                    play(ivCarActive);
                                    play(svgaFreeActive);
                                    DialogUtil.showActiveLoopDialog(requireActivity(), getChildFragmentManager(), active);
                                });
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void claimMoney() {
        // The bag can be claimed only at the last stop; at any earlier stop a toast names stop 29
        // and nothing else happens.
        if (carStop() < RUNWAY_STOPS) {
            ToastUtil.show(String.format("小车开到第%d站才能领钱袋哦~", RUNWAY_STOPS));
            return;
        }
        // The listener given to the coin dialog stores stop 1 and redraws, which puts the car back
        // at the start.
        DialogUtil.showGetActiveDialog((BaseActivity) requireActivity(), "小车到站啦，观看视频领取金币", () -> {
            SPUtils.put(KEY_CAR_STOP, 1);
            showCar();
        });
    }

    /**
     * Earns one step's activity points by video without moving the car or touching KEY_CAR_STOP.
     */
    private void getActive() {
        AdManage.getInstance().showRewardVideoAd(requireActivity(), new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                StatisticsHelper.onEvent(getContext(), "reward_ad_car");
                ActiveModel.getInstance().addActiveCheckLogin(requireActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, STEP_ACTIVE, true, bean -> {
                    DialogUtil.showActiveLoopDialog(requireActivity(), getChildFragmentManager(), STEP_ACTIVE);
                });
            }
        });
    }

    /** Lights the stops passed, puts the car, the double signs and the arrow to the next stop in place. */
    private void showCar() {
        // ivCar is null once the views are unbound, so a late reward callback returns here without
        // drawing.
        if (ivCar == null) return;
        int stop = carStop();
        // Stops up to and including the current one are fully opaque, the rest dimmed; at stop 5,
        // mRunway[0] to mRunway[4] are lit.
        for (int i = 0; i < RUNWAY_STOPS; i++) {
            mRunway[i].setAlpha(i < stop ? 1f : 0.4f);
        }
        moveOnto(ivCar, mRunway[stop - 1]);
        moveOnto(ivCarActive, mRunway[stop - 1]);
        ImageView[] doubles = {ivDoubleActive1, ivDoubleActive2, ivDoubleActive3};
        for (int i = 0; i < doubles.length; i++) {
            // Each double sign is placed over its stop, so DOUBLE_STOPS and the three sign views
            // must stay in the same order.
            moveOnto(doubles[i], mRunway[DOUBLE_STOPS[i] - 1]);
        }
        SVGAImageView[] arrows = {ivCarTo, ivCarRight, ivCarLeft, ivCarDown};
        // All arrows are hidden first so at most one shows; at stop 29 none does.
        for (SVGAImageView arrow : arrows) {
            arrow.setVisibility(View.INVISIBLE);
        }
        if (stop < RUNWAY_STOPS) {
            float dx = offset(mRunway[stop])[0] - offset(mRunway[stop - 1])[0];
            float dy = offset(mRunway[stop])[1] - offset(mRunway[stop - 1])[1];
            // The arrow follows the horizontal step first: right if the next stop is further
            // right, left if further left, and only when both stops share a column down or up by
            // the vertical step.
            SVGAImageView arrow = dx > 0 ? ivCarRight : dx < 0 ? ivCarLeft : dy > 0 ? ivCarDown : ivCarTo;
            arrow.setVisibility(View.VISIBLE);
            moveOnto(arrow, mRunway[stop]);
        }
        // The money bag is fully opaque only at the last stop, the one stop where claimMoney pays.
        ivFreeMoney.setAlpha(stop == RUNWAY_STOPS ? 1f : 0.4f);
        mTvActiveCat.setText(String.format("已行驶 %d/%d 站", stop, RUNWAY_STOPS));
    }

    /** Centres view (a child of the runway's frame) on the stop. */
    private void moveOnto(View view, View stop) {
        float[] offset = offset(stop);
        // Translation is the target left minus the view's own layout left. For example, a stop at
        // offset 120 and 60 wide, with a car 40 wide laid out at left 0, gives 120 + 10 - 0 = 130.
        view.setTranslationX(offset[0] + (stop.getWidth() - view.getWidth()) / 2f - view.getLeft());
        view.setTranslationY(offset[1] + (stop.getHeight() - view.getHeight()) / 2f - view.getTop());
    }

    /** The stop's top-left corner in the runway's frame (the car's parent). */
    private float[] offset(View stop) {
        float[] offset = {0, 0};
        // Adds each ancestor's left and top until ivCar's parent is reached, so stop must sit
        // inside that frame for the sum to be a frame position.
        for (View v = stop; v != ivCar.getParent(); v = (View) v.getParent()) {
            offset[0] += v.getLeft();
            offset[1] += v.getTop();
        }
        return offset;
    }

    private void play(SVGAImageView svga) {
        svga.setVisibility(View.VISIBLE);
        // One loop, and onFinished hides the view again, so each reward plays the animation
        // exactly once.
        svga.setLoops(1);
        svga.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                svga.setVisibility(View.INVISIBLE);
            }
        });
        svga.startAnimation();
    }

    /** Shows one of the two explanation panels over the dimmed tab, or none. */
    private void showPanel(View panel) {
        // Panels are matched by identity; any other view, or null, hides both panels and the
        // background.
        vFreeBg.setVisibility(panel == null ? View.GONE : View.VISIBLE);
        clActiveInfo.setVisibility(panel == clActiveInfo ? View.VISIBLE : View.GONE);
        clMoreActive.setVisibility(panel == clMoreActive ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the stored balances, then the backend's when logged in, unless a reward's answer changed them while it was
     * asked (that answer is newer).
     */
    private void refreshBalance() {
        showBalance();
        if (!SpUser.checkLogin()) return;
        // Snapshot of score and activity as "score/active", for example "120/3", taken before the
        // request goes out.
        String asked = balance();
        MyHttpUtil.postWithToken("user/getUserInfo", new HashMap<>()).execute(new ClassCallBack<Result<UserInfoBean>>() {
            @Override
            public void onResponse(Result<UserInfoBean> response, int id) {
                // If a reward changed the stored values while the request was in flight, for
                // example "120/3" became "120/4", the older backend answer is dropped instead of
                // overwriting the newer one.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null && asked.equals(balance())) {
                    // saveBalance stores both values and pushes them to the views registered
                    // through MyApplication; showBalance then updates this tab's own views.
                    response.getResultBody().saveBalance();
                    showBalance();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private String balance() {
        return ScoreManager.getInstance().getScoreStr() + "/" + SPUtils.get(MyApplication.KEY_ACTIVE, 0);
    }

    private void showBalance() {
        // Returns when the views are unbound, which can happen when the request answers after the
        // tab is gone.
        if (mTvScore == null) return;
        mTvScore.setText(ScoreManager.getInstance().getScoreStr());
        mTvActive.setText(String.valueOf(SPUtils.get(MyApplication.KEY_ACTIVE, 0)));
    }
}
