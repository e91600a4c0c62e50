/*
 * Builds the "mine" tab: it shows the user header, score and activity counters, a promo banner and
 * the daily task rows, and routes each tapped entry to another screen, most of them behind a login
 * check that replays the action once login finishes. initLayout registers with the event bus and
 * hands the score and activity TextViews to MyApplication. onResume refreshes the exchange-list
 * red dot, the user header and the task rows, and the login and daily-task events repeat the last
 * two of those refreshes; onDestroy unregisters. Rewards go through ScoreModel.addScore or
 * ActiveModel, whose callbacks show a dialog and call initTask so the rows match the stored claim
 * flags. AdConfig.OPEN_AD decides which rows, banner and reward dialogs appear.
 */
package com.pritania.fragment;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.MyBackpackActivity;
import com.pritania.activity.NineDrawActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.adapter.MineBannerAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.user.UserInfo;
import com.pritania.cache.wish_list.SpWishList;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.core.user.dialog.BindingAlertDialog;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.entity.ActiveBean;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.util.CustomerServerHelper;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.SignHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.SPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.fl_banner)
    FrameLayout mFlBanner;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.ll_sign_in)
    View mLlSignIn;

    @BindView(R.id.rl_wish_list)
    RelativeLayout mRlWishList;
    @BindView(R.id.rl_share_app)
    RelativeLayout mRlShareApp;
    /**
     * Bound to the rl_sign_times row, which onViewClicked routes to the three-spins task and which
     * initLayout hides when ads are off.
     */
    @BindView(R.id.rl_sign_times)
    RelativeLayout mRlGetActive;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.tv_daily_wish_list)
    TextView tvDailyWishList;
    /**
     * Bound to tv_get_active; initTask writes the wheel-spin progress text into it.
     */
    @BindView(R.id.tv_get_active)
    TextView tvSignTimesTitle;
    @BindView(R.id.tv_sign_times_goto)
    ImageView tvSignTimesGoto;
    @BindView(R.id.tv_binding_tip)
    TextView tvBindingTip;
    @BindView(R.id.iv_binding_account)
    ImageView ivBindingAccount;
    @BindView(R.id.iv_service)
    ImageView ivService;
    /**
     * Value and unit labels of the three-spins reward, chosen in initLayout by the same score
     * threshold that doDrawLuckyWheelThreeTimes uses.
     */
    @BindView(R.id.tv_sign_times_desc)
    TextView mTvSignTimesDesc;
    @BindView(R.id.tv_sign_times_desc2)
    TextView mTvSignTimesDesc2;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    /**
     * Red dot on the exchange list, toggled by hasTowerCount on every resume.
     */
    @BindView(R.id.fm_exchange_list_red_point)
    View exchangeListRedPoint;
    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initLayout() {
        // Registering first lets login and daily-task events reach this fragment from the start.
        // Each TextView is handed to MyApplication before its update call, so that update can
        // write into this screen's view.
        EventBusHelper.register(this);
        MyApplication.setMineScoreTv(mTvScore);
        MyApplication.updateScore();
        MyApplication.setTvActiveMine(mTvActive);
        MyApplication.updateActive();

        // With ads on, the banner, the spin task row and the service icon are shown and the banner
        // is built. With ads off all three are hidden, and the share row is also hidden unless
        // Constant.OPEN_SHARE is set. The wish-list row stays visible in both branches.
        if (AdConfig.OPEN_AD) {
            mRlWishList.setVisibility(View.VISIBLE);
            mFlBanner.setVisibility(View.VISIBLE);
            mRlGetActive.setVisibility(View.VISIBLE);
            ivService.setVisibility(View.VISIBLE);
            initBanner();
        } else {
            mRlWishList.setVisibility(View.VISIBLE);
            mFlBanner.setVisibility(View.GONE);
            mRlGetActive.setVisibility(View.GONE);
            ivService.setVisibility(View.GONE);
            if (!Constant.OPEN_SHARE) mRlShareApp.setVisibility(View.GONE);
        }
        initTask();
        // These labels match the reward branch in doDrawLuckyWheelThreeTimes: a score above 8000
        // earns 5 activity points, otherwise 300 coins. The test is strict, so a score of exactly
        // 8000 gets coins. They are set only here, so they do not change on resume if the score
        // later crosses 8000.
        if (SpScore.getScore() > 8000d) {
            mTvSignTimesDesc.setText(Html.fromHtml("5"));
            mTvSignTimesDesc2.setText(Html.fromHtml("活跃度"));
        } else {
            mTvSignTimesDesc.setText(Html.fromHtml("300"));
            mTvSignTimesDesc2.setText(Html.fromHtml("金币"));
        }
        if (Constant.IS_SKIN) {
            llAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws both daily task rows from stored state. The wheel title shows progress capped at 3:
     * two spins give "（2/3）" with the to-do image. From three spins on it reads 3/3, and the
     * button shows either a claim image or a completed image, depending on the rewardMineSignIns
     * flag. Only the two wheel views are null-checked here.
     */
    private void initTask() {
        int drawTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        if (drawTimes >= 3) {
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText("转三次转盘（3/3）");
            }
            if (tvSignTimesGoto != null) {
                if (!UserInfo.isRewardMineSignIns()) {
                    tvSignTimesGoto.setImageResource(R.mipmap.my_btn_to_get);
                } else {
                    tvSignTimesGoto.setImageResource(R.mipmap.bg_common_end_complete);
                }
            }
        } else {
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText(String.format("转三次转盘（%d/3）", drawTimes));
            }
            if (tvSignTimesGoto != null) {
                tvSignTimesGoto.setImageResource(R.mipmap.my_to_done);
            }
        }
        // A true flag means a wish is waiting to be claimed. doWishList reads the same flag: it
        // pays out and clears it when true and opens the wish editor when false, so the row shows
        // the claim image only in the first case.
        if (SpWishList.getTodayWish()) {
            tvDailyWishList.setBackgroundResource(R.mipmap.my_btn_to_get);
        } else {
            tvDailyWishList.setBackgroundResource(R.mipmap.my_to_done);
        }
    }

    /**
     * Banner positions in the click listener index into this list, so the six images and the
     * switch cases below must be reordered or extended together. The whole builder chain sits in a
     * try, so a failure is only logged and leaves the banner without an adapter.
     */
    private void initBanner() {
        List images = new ArrayList<>();
        images.add(R.mipmap.shijie_jika);
        images.add(R.mipmap.shijie_luck_wheel);
        images.add(R.mipmap.shijie_one_line);
        images.add(R.mipmap.shijie_daka);
        images.add(R.mipmap.shijie_dati);
        images.add(R.mipmap.shijie_draw);
        try {
            mBanner.setAdapter(new MineBannerAdapter(images))
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setIndicator(new CircleIndicator(requireActivity()))
                    .setOnBannerListener((data, position) -> {
                        // Logged-out taps only open login. The login callback refreshes the header
                        // but does not open the tapped page.
                        if (!SpUser.checkLogin()) {
                            showLoginDialog();
                            return;
                        }
                        // Positions 0 to 5 follow the order of the image list; any other position
                        // does nothing.
                        switch (position) {
                            case 0:
                                toLinkPageNormal(CardCollectActivity.class);
                                break;
                            case 1:
                                toLinkPageNormal(NineDrawActivity.class);
                                break;
                            case 2:
                                toLinkPageNormal(OneLineActivity.class);
                                break;
                            case 3:
                                toLinkPageNormal(ClockInActivity.class);
                                break;
                            case 4:
                                toLinkPageNormal(AnswerActivity.class);
                                break;
                            case 5:
                                RafflePoolActivity.launch(requireActivity());
                                break;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewards a completed share, up to a daily limit. The counter lives in SharedPreferences under
     * "share_count_app" plus the yyyyMMdd date, so it restarts each day. Stored counts 0 through 4
     * are rewarded, which allows five paid shares per day. For example, a stored 4 is written as 5
     * and rewarded, while a stored 5 triggers the limit toast.
     */
    private void shareApp() {
        UmSharePlug.getInstance().share(getActivity(), new UmShareListener(getActivity(), true) {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The default is a long literal so the cast to long also works on the first read
                // of the day.
                long shareCount = (long) SPUtils.get(getActivity(), "share_count_app" + DateUtil.format("yyyyMMdd", new Date()), 0l);
                if (shareCount > 4) {
                    Toast.makeText(getActivity(), "今日分享已达上限~", Toast.LENGTH_LONG).show();
                    // Returning here also skips the super.onResult call at the end, so the base
                    // listener only sees rewarded shares.
                    return;
                } else {
                    SPUtils.put(getActivity(), "share_count_app" + DateUtil.format("yyyyMMdd", new Date()), ++shareCount);
                    Random random = new Random();
                    // nextInt(20) gives 0 to 19, so the requested reward ranges from 1 to 20
                    // coins.
                    int number = random.nextInt(20) + 1;
                    new ScoreModel().addScore(getContext(), ScoreModel.ID_ADD_SCORE_5, String.valueOf(number), ScoreModel.TYPE_SCORE_11, bean -> {
                        if (AdConfig.OPEN_AD) {
                            DialogUtil.showLoopDialog(getActivity(), getFragmentManager(), bean.getRewardScore(), false, "");
                        } else {
                            try {
                                DialogUtil.showFreeDialog(getContext(), "分享成功 获得金币" + bean.getRewardScore(), "知道了", false, new CallBack() {
                                    @Override
                                    public void call(Object data) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                super.onResult(share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                super.onError(share_media, throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                super.onCancel(share_media);
            }
        });
    }

    /**
     * Plays a reward video and adds 1 activity point once the reward fires. The follow-up dialog's
     * button calls getActive again, so each confirmation starts another ad until the user stops
     * confirming.
     */
    void getActive() {
        AdManage.getInstance().showRewardVideoAd(requireActivity(), new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                ActiveModel.getInstance().addActiveCheckLogin(requireActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, new Callable<ActiveBean>() {
                    @Override
                    public void call(ActiveBean data) {
                        DialogUtil.showFreeDialog(getContext(), "活跃度+1", "继续看广告获取活跃度", true, new CallBack() {
                            @Override
                            public void call(Object data) {
                                getActive();
                            }
                        });
                    }
                });
            }
        });
    }

    @OnClick({R.id.iv_setting, R.id.tv_name, R.id.ll_sign_in, R.id.fm_dry_sheet, R.id.iv_head, R.id.rl_share_app,
            R.id.rl_wish_list, R.id.ll_get_active, R.id.iv_service, R.id.rl_sign_times, R.id.ll_get_score,
            R.id.ll_my_bag, R.id.ll_mine_exchange_record, R.id.ll_address, R.id.fm_cd_key, R.id.iv_feedback,
            R.id.tv_binding_tip, R.id.iv_binding_account})
    public void onViewClicked(View view) {
        // Taps are debounced per view id, so double taps do not open two screens or claim a reward
        // twice.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_feedback:
                toLinkPageNormal(FeedbackActivity.class);
                break;
            case R.id.fm_cd_key:
                // The usual pattern below: act immediately when logged in, otherwise start
                // LoginActivity with a callback that runs the same action after login.
                if (SpUser.checkLogin()) {
                    DialogUtil.showScoreExchangeDialog(getChildFragmentManager());
                } else {
                    LoginActivity.start(getContext(), () -> DialogUtil.showScoreExchangeDialog(getChildFragmentManager()));
                }

                break;
            case R.id.ll_address:

                if (SpUser.checkLogin()) {
                    MyAddressActivity.start(getContext(), false);
                } else {
                    LoginActivity.start(getContext(), () -> MyAddressActivity.start(getContext(), false));
                }
                break;
            case R.id.ll_mine_exchange_record:
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(ExchangeRecordActivity.class);
                } else {
                    LoginActivity.start(getContext(), () -> {
                        toLinkPageNormal(ExchangeRecordActivity.class);
                    });
                }
                break;
            case R.id.ll_my_bag:
                if (SpUser.checkLogin()) {
                    MyBackpackActivity.launch(requireActivity(), 0);
                } else {
                    LoginActivity.start(getContext(), () -> MyBackpackActivity.launch(requireActivity(), 0));
                }
                break;
            case R.id.ll_get_score:
                // This entry does nothing with ads off or when logged out; there is no login
                // redirect here.
                if (AdConfig.OPEN_AD) {
                    if (SpUser.checkLogin()) {
                        DialogUtil.showGetScoreDialog((BaseActivity) getActivity(), "观看广告获取金币兑换福利");
                    }
                }
                break;
            // Both binding views open a confirmation dialog. Confirming starts UserInfoActivity
            // with request code 33, the same code as the avatar tap, and onActivityResult pays the
            // binding reward.
            case R.id.tv_binding_tip:
            case R.id.iv_binding_account:
                DialogUtil.showBindingAlertDialog((BaseActivity) requireActivity(), new BindingAlertDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 33);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.iv_head:
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 33);
                break;
            case R.id.tv_name:
                // A name tap only acts when logged out.
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                }
                break;
            case R.id.iv_setting:
                toLinkPageNormal(SettingActivity.class);
                break;
            case R.id.ll_sign_in:
                if (SpUser.checkLogin()) {
                    querySignData();
                } else {
                    LoginActivity.start(getContext(), () -> querySignData());
                }
                break;
            case R.id.rl_wish_list:
                if (SpUser.checkLogin()) {
                    doWishList();
                } else {
                    LoginActivity.start(getContext(), () -> doWishList());
                }
                break;
            case R.id.fm_dry_sheet:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.rl_share_app:
                if (SpUser.checkLogin()) {
                    shareApp();
                } else {
                    LoginActivity.start(getContext(), () -> shareApp());
                }
                break;
            case R.id.ll_get_active:
                // With ads off this row does nothing. Otherwise a prompt dialog starts the
                // getActive ad loop, after login if needed.
                if (AdConfig.OPEN_AD) {
                    if (SpUser.checkLogin()) {
                        DialogUtil.showFreeDialog(getContext(), "观看广告获取活跃度", "立即获取", false, new CallBack() {
                            @Override
                            public void call(Object data) {
                                getActive();
                            }
                        });
                    } else {
                        LoginActivity.start(getContext(), () -> {
                            DialogUtil.showFreeDialog(getContext(), "观看广告获取活跃度", "立即获取", false, new CallBack() {
                                @Override
                                public void call(Object data) {
                                    getActive();
                                }
                            });
                        });
                    }
                }
                break;
            case R.id.iv_service:
                if (SpUser.checkLogin()) {
                    startCustomerService();
                } else {
                    LoginActivity.start(getContext(), () -> startCustomerService());
                }
                break;
            case R.id.rl_sign_times:
                // Unlike most rows, a logged-out tap goes through showLoginDialog, which only
                // refreshes the header and does not resume the task.
                if (SpUser.checkLogin()) {
                    doDrawLuckyWheelThreeTimes();
                } else {
                    showLoginDialog();
                }

                break;
        }
    }

    /**
     * The claimed flag is checked before the spin count, so a claimed task shows the
     * come-back-tomorrow notice whatever the count is. Fewer than three spins sends the user to
     * NineDrawActivity to spin. At three or more, the reward is 5 activity points when the score
     * is above 8000 and 300 coins otherwise. The flag is set inside those callbacks, so it is only
     * written when a callback runs, and initTask then switches the row to the completed image.
     */
    private void doDrawLuckyWheelThreeTimes() {
        int drawTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        if (UserInfo.isRewardMineSignIns()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", false, null);
            return;
        }
        if (drawTimes >= 3) {
            if (SpScore.getScore() > 8000d) {
                ActiveModel.getInstance().addActiveCheckLogin(requireActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 5, true, new Callable<ActiveBean>() {
                    @Override
                    public void call(ActiveBean data) {
                        UserInfo.rewardMineSignIns();//设置领取标记
                        initTask();
                        DialogUtil.showFreeDialog(getContext(), "活跃度+" + 5, "继续看广告获取活跃度", true, new CallBack() {
                            @Override
                            public void call(Object data) {
                                getActive();
                            }
                        });
                    }
                });
            } else {
                new ScoreModel().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(300), ScoreModel.TYPE_SCORE_1, bean -> {
                    DialogUtil.showLoopDialog(getActivity(), getFragmentManager(), bean.getRewardScore(), false, "");
                    UserInfo.rewardMineSignIns();//设置领取标记
                    initTask();
                });
            }
        } else {
            toLinkPageNormal(NineDrawActivity.class);
        }
    }

    /**
     * Sign-in is handled entirely by SignHelper; the completion callback is empty.
     */
    private void querySignData() {
        SignHelper.querySignData(getActivity(), () -> {
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reward for binding a phone number
        if (requestCode == 33 && resultCode == 33) {
            new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "500", ScoreModel.TYPE_SCORE_BIND_PHONE, bean -> {
                if (AdConfig.OPEN_AD) {
                    DialogUtil.showLoopDialog(getActivity(), getActivity().getSupportFragmentManager(), bean.getRewardScore(), false, "");
                } else {
                    DialogUtil.showFreeDialog(getContext(), "获得金币" + bean.getRewardScore(), "知道了", false, new CallBack() {
                        @Override
                        public void call(Object data) {
                        }
                    });
                }
            });
        }
    }

    /**
     * When today's wish is claimable, it draws a random amount from ScoreManager and grants it. It
     * then clears the flag and refreshes the rows, and offers a double-reward dialog. Confirming
     * plays a reward video, and on reward it grants twice the first amount as a double string: a
     * first reward of 12 requests "24.0". With no claimable wish, it opens the wish editor with an
     * empty argument.
     */
    private void doWishList() {
        if (SpWishList.getTodayWish()) {
            double number = ScoreManager.getInstance().addRandomScore(getActivity());
            new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(number), ScoreModel.TYPE_SCORE_1, bean -> {
                SpWishList.addTodayWish(false);
                initTask();
                if (getActivity() != null) {
                    DialogUtil.showDoubleKillDialog(getActivity().getSupportFragmentManager(), bean.getRewardScore(), false, new ScoreChangeTipDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            // The activity is rechecked because the dialog is confirmed later,
                            // when the host may be finishing or detached.
                            if (getActivity() != null && !getActivity().isFinishing() && getActivity().getSupportFragmentManager() != null)
                                AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                                    @Override
                                    public void onReward() {
                                        new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(bean.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1, bean -> {
                                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                                DialogUtil.showLoopDialog(getActivity(), getActivity().getSupportFragmentManager(), bean.getRewardScore(), false, "");
                                            }
                                        });
                                    }
                                });
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
        } else {
            EditWishActivity.start(getContext(), "");
        }
    }


    /**
     * Login callback writes the name and avatar straight into the header; it does not navigate
     * anywhere.
     */
    private void showLoginDialog() {
        LoginActivity.start(getContext(), () -> {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
        });

    }

    private void startCustomerService() {
        // An empty name or user id falls back to the in-app CustomerServiceActivity. The helper is
        // only started when both values are present.
        if (TextUtils.isEmpty(SpUser.getUserInfo().getName()) || TextUtils.isEmpty(SpUser.getUserInfo().getUserId())) {
            openCustomer();
            return;
        }
        CustomerServerHelper mCustomerServerHelper = new CustomerServerHelper(requireActivity());
        String APPKEY = "YOUR_CUSTOMER_SERVICE_APP_KEY";
        mCustomerServerHelper.startServer(APPKEY,
                SpUser.getUserInfo().getName(),
                SpUser.getUserInfo().getUserId());

    }

    private void openCustomer(){
        toLinkPageNormal(CustomerServiceActivity.class);
    }

    /**
     * Logged in: shows name and avatar, hides the binding tip for QQ and Wechat logins and shows
     * it for any other platform. Logged out: shows the login prompt and placeholder image and
     * hides both binding views. The score text is always rewritten from ScoreManager, replacing
     * whatever MyApplication last wrote into the same view.
     */
    private void initUserInfo() {
        if (SpUser.checkLogin()) {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());

            if (SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.QQ
                    || SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Wechat) {
                tvBindingTip.setVisibility(View.GONE);
                ivBindingAccount.setVisibility(View.GONE);
            } else {
                tvBindingTip.setVisibility(View.VISIBLE);
                ivBindingAccount.setVisibility(View.VISIBLE);
            }
        } else {
            mTvName.setText("点击登录");
            mIvHead.setImageResource(R.mipmap.ic_bind_account);
            tvBindingTip.setVisibility(View.GONE);
            ivBindingAccount.setVisibility(View.GONE);
        }
        mTvScore.setText(String.valueOf(ScoreManager.getInstance().getScore()));
    }

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(LoginStatusEvent event) {
        initUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyTaskStatusEvent(DailyTaskStatusEvent event) {
        initTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initLayout, so events stop after the fragment is destroyed.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to this tab refreshes the red dot, the header and the task rows, picking up
        // changes made on other screens such as spins or a new wish.
        hasTowerCount();
        initUserInfo();
        initTask();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A callback value of 1 shows the red dot and any other value hides it; the view is
     * null-checked before use.
     */
    private void hasTowerCount(){
        RankingModel.getInstance().hasTowerCount(new Callable<Integer>() {
            @Override
            public void call(Integer data) {
                if(exchangeListRedPoint != null) {
                    exchangeListRedPoint.setVisibility(data == 1 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
