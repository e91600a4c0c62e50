/*
 * Shows a seven-day sign-in card as a dialog and runs its rewarded-video tasks, both for a normal
 * sign-in and for a make-up sign-in. Four state fields come from the constructor or from
 * querySignData. initView paints the card from them and then lets setSixDayUI override the day-6
 * slot, while initAction binds the confirm button to the matching task. Each task counts watched
 * videos in SignInManager, calls SignInModel once the count reaches the day's target, and reports
 * to the OnSignInListener. A count still short of the target, or a RefreshSignInEvent, reloads the
 * state and repaints.
 */
package com.pritania.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.FragmentExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.common.BallManager;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.event.SignInEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SignInModel;
import com.pritania.plugs.SignDataCallBack;
import com.pritania.plugs.SignResultCallBack;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到dialog
 */
public class SignInDialog extends DialogFragment {
    /**
     * 签到监听
     */
    public interface OnSignInListener {
        /**
         * 签到成功
         *
         * @param watchTimes
         * @param bean
         * @param signDays
         */
        void onSign(int watchTimes, SignResultBean bean, int signDays);

        /**
         * 补签成功
         *
         * @param supWatchTimes
         * @param bean
         * @param signDays
         */
        void onSupSign(int supWatchTimes, SignResultBean bean, int signDays);

        /**
         * 关闭
         */
        void onClose();

        /**
         * 放弃补签
         */
        void onGiveUpSup();
    }

    /**
     * Receives sign-in results and close and give-up events, and is set through setListener. The
     * close button checks it for null, but the sign-in, make-up and give-up paths call it
     * directly.
     */
    private OnSignInListener mOnSignInListener;
    /**
     * Days already signed in the current seven-day run. initView and initAction act on 0 to 7, and
     * a value that matches no case leaves the views and the confirm button as they were.
     */
    private int signDays;
    /**
     * True when today's sign-in is done. The card then shows the done state, and the confirm
     * button only shows a toast or opens the day-6 or day-7 reward.
     */
    private boolean todaySign;
    /**
     * True when a missed day must be made up. This mode is checked before todaySign in both
     * initView and initAction, and it uses the separate make-up video counter.
     */
    private boolean supSign;
    /**
     * Picks the day-6 look in setSixDayUI: a gift icon with gift-pack wording when true, or a
     * ticket icon with ticket*60 wording when false.
     */
    private boolean sixHasExchange;

    /**
     * Tick marks for days 1 to 7. The first signDays of them are made VISIBLE and the rest
     * INVISIBLE, so the row keeps its spacing.
     */
    private ImageView tvSignInStatus1, tvSignInStatus2, tvSignInStatus3, tvSignInStatus4, tvSignInStatus5, tvSignInStatus6, tvSignInStatus7;
    /**
     * Day tile backgrounds. When today is not yet signed, the tile for day signDays + 1 gets the
     * chosen background; bgDay7 is set only in the day-6 case.
     */
    private ImageView bgDay1, bgDay2, bgDay3, bgDay4, bgDay5, bgDay6, bgDay7;
    private TextView tvSignInStr6;
    private ImageView ivSignInIconDay6;
    private TextView tvSignInConfirm, tvSignDesc, tvGiveUpSup, ivSignText, tvSignInDays;
    /**
     * Make-up markers. In make-up mode only the one for day signDays + 1 is shown; for example,
     * signDays 3 shows ivSignInStatusSup4.
     */
    private ImageView ivSignInStatusSup1, ivSignInStatusSup2, ivSignInStatusSup3, ivSignInStatusSup4,
            ivSignInStatusSup5, ivSignInStatusSup6, ivSignInStatusSup7;
    /**
     * Shows watched videos against the day's target: its max is the target count and its progress
     * is the matching counter from SignInManager.
     */
    private ProgressBar progressBar;
    /**
     * Confirm button container. Each initAction call replaces its click listener, so a reload
     * rebinds it to the new state.
     */
    private LinearLayout rlSignInConfirm;
    /**
     * Hidden together with tvSignDesc when ads are off.
     */
    private ImageView ivAdLogo;

    /**
     * Used when the framework recreates the fragment. The fields keep their defaults (signDays 0,
     * all flags false), so the day-0 not-signed state is painted until querySignData reloads them.
     */
    public SignInDialog() {
    }

    /**
     * Takes the state the caller already holds. Nothing is fetched until a short video count or a
     * RefreshSignInEvent calls querySignData.
     */
    public SignInDialog(int signDays, boolean todaySign, boolean supSign, boolean sixHasExchange) {
        this.signDays = signDays;
        this.todaySign = todaySign;
        this.supSign = supSign;
        this.sixHasExchange = sixHasExchange;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate, so that no RefreshSignInEvent is delivered after
        // the fragment is destroyed.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for RefreshSignInEvent for the whole created lifetime, until onDestroy.
        EventBusHelper.register(this);
        // Must run in onCreate, before the dialog is built, for DialogStyle to apply to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the window background transparent so that the layout's own shape shows.
        // requireNonNull throws if the fragment has no dialog; onStart sets the background again.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_in, container, false);
        // Caches every view that the painters touch. initView and initAction use them all, so they
        // must be found before those two calls.
        tvSignInStatus1 = view.findViewById(R.id.tv_sign_in_status_day1);
        tvSignInStatus2 = view.findViewById(R.id.tv_sign_in_status_day2);
        tvSignInStatus3 = view.findViewById(R.id.tv_sign_in_status_day3);
        tvSignInStatus4 = view.findViewById(R.id.tv_sign_in_status_day4);
        tvSignInStatus5 = view.findViewById(R.id.tv_sign_in_status_day5);
        tvSignInStatus6 = view.findViewById(R.id.tv_sign_in_status_day6);
        tvSignInStatus7 = view.findViewById(R.id.tv_sign_in_status_day7);

        bgDay1 = view.findViewById(R.id.iv_sign_in_day1);
        bgDay2 = view.findViewById(R.id.iv_sign_in_day2);
        bgDay3 = view.findViewById(R.id.iv_sign_in_day3);
        bgDay4 = view.findViewById(R.id.iv_sign_in_day4);
        bgDay5 = view.findViewById(R.id.iv_sign_in_day5);
        bgDay6 = view.findViewById(R.id.iv_sign_in_day6);
        bgDay7 = view.findViewById(R.id.iv_sign_in_day7);

        tvSignInStr6 = view.findViewById(R.id.tv_sign_in_reward_count_day6);
        ivSignInIconDay6 = view.findViewById(R.id.iv_sign_in_icon_day6);

        ivSignInStatusSup1 = view.findViewById(R.id.iv_sign_in_status_sup1);
        ivSignInStatusSup2 = view.findViewById(R.id.iv_sign_in_status_sup2);
        ivSignInStatusSup3 = view.findViewById(R.id.iv_sign_in_status_sup3);
        ivSignInStatusSup4 = view.findViewById(R.id.iv_sign_in_status_sup4);
        ivSignInStatusSup5 = view.findViewById(R.id.iv_sign_in_status_sup5);
        ivSignInStatusSup6 = view.findViewById(R.id.iv_sign_in_status_sup6);
        ivSignInStatusSup7 = view.findViewById(R.id.iv_sign_in_status_sup7);

        progressBar = view.findViewById(R.id.progressBar);
        rlSignInConfirm = view.findViewById(R.id.rl_sign_in_confirm);
        tvSignInConfirm = view.findViewById(R.id.tv_sign_in_confirm);
        tvSignDesc = view.findViewById(R.id.tv_sign_desc);
        tvGiveUpSup = view.findViewById(R.id.tv_sign_in_give_up_sup);
        ivSignText = view.findViewById(R.id.iv_sign_text);
        tvSignInDays = view.findViewById(R.id.tv_sign_in_days);
        ivAdLogo = view.findViewById(R.id.iv_ad_logo);

        ImageView imageView = view.findViewById(R.id.iv_sign_in_close);
        // Paints first and binds second. Both read the same fields and neither uses the other's
        // output, which is why querySignData can run them in the reverse order.
        initView();
        initAction();
        // The close listener is bound only here. querySignData does not rebind it, and it reads no
        // state.
        imageView.setOnClickListener(v -> {
            try {
                // The listener, when set, is told before the dialog is dismissed. Any exception
                // from either call is caught and only printed.
                if (mOnSignInListener != null) {
                    mOnSignInListener.onClose();
                }
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // With ads off, the video text and the ad logo are hidden. Later repaints by initView only
        // change text, so both stay GONE.
        if (!AdConfig.OPEN_AD) {
            tvSignDesc.setVisibility(View.GONE);
            ivAdLogo.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Binds the confirm button from the current fields. Make-up mode is checked first, then
     * signed-today, then not-signed, and each branch picks the day's video target or a reward
     * screen. Because setOnClickListener replaces the earlier listener, this can run again after
     * every reload.
     */
    private void initAction() {
        if (supSign) {
            // Give-up dismisses the dialog before telling the listener.
            tvGiveUpSup.setOnClickListener(view -> {
                dismissAllowingStateLoss();
                mOnSignInListener.onGiveUpSup();
            });
            // Make-up targets: days 1 to 3 need 5 videos, day 4 needs 10, day 5 needs 14 and day 6
            // needs 20. These match the progress maxima that initView sets in make-up mode.
            switch (signDays) {
                case 1:
                case 2:
                case 3:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 4:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(10);
                        }
                    });
                    break;
                case 5:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(14);
                        }
                    });
                    break;
                case 6:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            initSupSign(20);
                        }
                    });
                    break;
            }
        } else {
            if (todaySign) {
                // Days 6 and 7 lead to rewards. Receive statuses 0 and 2 count as already claimed
                // and only show a toast; any other status dismisses this dialog and opens the
                // reward screen.
                if (signDays == 6) {
                    if (SignInManager.getInstance().getStatusReceive6Days() == 0 || SignInManager.getInstance().getStatusReceive6Days() == 2) {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // Constant.IS_SKIN chooses which of the two ticket names appears
                                // in the toast.
                                ToastUtil.show(Constant.IS_SKIN ? "已经领过点券啦" : "已经领过福券啦");
                            }
                        });
                    } else {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                dismissAllowingStateLoss();
                                // Opens the exchange screen with index 0 and the ticket name.
                                // requireActivity throws if the fragment is no longer attached.
                                FragmentExchangeInfoActivity.launch(requireActivity(), 0, Constant.TICKET_NAME);
                            }
                        });
                    }
                } else if (signDays == 7) {
                    // Uses the same status rule as day 6, applied to the day-7 welfare choice.
                    if (SignInManager.getInstance().getStatusReceive7Days() == 0 || SignInManager.getInstance().getStatusReceive7Days() == 2) {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                ToastUtil.show("已经选过福利啦");
                            }
                        });
                    } else {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                dismissAllowingStateLoss();
                                // Opens the welfare choice dialog with 3 on the fragment manager
                                // that holds this dialog.
                                DialogUtil.showChoiceWelfare(getFragmentManager(), 3);
                            }
                        });
                    }
                } else {
                    // Days 1 to 5 once signed today: the button only reports that today is done.
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            ToastUtil.show("今日已签到");
                        }
                    });
                }
            } else {
                // Targets for a new sign-in: 1 video for days 0 to 3, 10 for day 4, 14 for day 5
                // and 20 for day 6, the same numbers initView shows. A signDays of 7 or more
                // matches no case, so the button keeps any earlier listener.
                switch (signDays) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        //观看一次视频的签到
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(1);
                            }
                        });
                        break;
                    case 4:
                        //观看10次视频的签到
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(10);
                            }
                        });
                        break;
                    case 5:
                        //观看14次视频签到
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                initSign(14);
                            }
                        });
                        break;
                    case 6:
                        // Status 1 means the day-6 ticket is ready. Tapping opens the exchange
                        // screen at once, without videos and without dismissing this dialog.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                            //去兑换
                            rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    FragmentExchangeInfoActivity.launch(requireActivity(), 0, Constant.TICKET_NAME);
                                }
                            });
                        } else {
                            //观看20次视频签到
                            rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    initSign(20);
                                }
                            });
                        }
                        break;
                }
            }
        }
    }


    /**
     * 签到
     */
    private void initSign(int watchTimes) {
        // Counts one watched video toward a sign-in that needs watchTimes of them. With ads on,
        // the count rises only in onReward, so a skipped or failed video adds nothing. For
        // example, on day 5 (target 14) with the counter at 12, one reward makes 13, which is
        // below 14, so querySignData repaints the card to show 1 more; the next reward makes 14
        // and the sign request is sent.
        if (AdConfig.OPEN_AD) {
            // Hides the dialog rather than dismissing it while the video plays, so the fragment
            // and these callbacks stay alive. Each callback below shows it again.
            getDialog().hide();
            AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBack() {
                @Override
                public void onReward() {
                    // getDialog can be null if the fragment was dismissed while the video played.
                    if (null != getDialog()) {
                        getDialog().show();
                    }
                    // The counter is held by the SignInManager singleton, not by this fragment, so
                    // progress carries over between instances of this dialog.
                    SignInManager.getInstance().addSignInVideosTimes();
                    if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                        // The target is reached, so the sign request goes to SignInModel. On
                        // success, SignInManager.signIn records the sign-in locally, ball 6 may be
                        // unlocked, events are posted, the dialog closes and the listener is told.
                        SignInModel.getInstance().sign(getContext(), new SignResultCallBack() {
                            @Override
                            public void onCallBack(SignResultBean bean) {
                                //签到成功处理
                                SignInManager.getInstance().signIn(getActivity());

                                //第一次签到解锁球球
                                if (BallManager.getInstance().getBallStatus(6) == 0) {
                                    // Only status 0 is changed to 1, so later sign-ins leave the
                                    // ball alone and post no BallStatusEvent.
                                    BallManager.getInstance().saveBallStatus(6, 1);
                                    EventBus.getDefault().post(new BallStatusEvent());
                                }

                                // Posted before dismissing, so subscribers learn of the sign-in
                                // even though this dialog is closing.
                                EventBus.getDefault().post(new SignInEvent());
                                dismissAllowingStateLoss();
                                // Passes the signDays value from before this sign-in, because
                                // nothing in this path updates the field.
                                mOnSignInListener.onSign(watchTimes, bean, signDays);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        // Still below the target: reload the state and repaint, so that the bar
                        // and the remaining count reflect the new counter.
                        querySignData();
                    }
                }

                @Override
                public void onAdShow() {
                    // Shows the dialog again once the ad is on screen, if it is still hidden.
                    if (null != getDialog() && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdComplete() {

                }

                @Override
                public void onError(String s) {
                    // The video failed: the hidden dialog comes back.
                    if (null != getDialog()) {
                        getDialog().show();
                    }
                }
            });
        } else {
            // With no ads, each tap counts as one video. Day 4 therefore needs ten taps, and each
            // of the first nine reloads the card.
            SignInManager.getInstance().addSignInVideosTimes();
            if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                SignInModel.getInstance().sign(getContext(), new SignResultCallBack() {
                    @Override
                    public void onCallBack(SignResultBean bean) {
                        //签到成功处理
                        SignInManager.getInstance().signIn(getActivity());

                        //第一次签到解锁球球
                        if (BallManager.getInstance().getBallStatus(6) == 0) {
                            BallManager.getInstance().saveBallStatus(6, 1);
                            EventBus.getDefault().post(new BallStatusEvent());
                        }

                        EventBus.getDefault().post(new SignInEvent());
                        dismissAllowingStateLoss();
                        mOnSignInListener.onSign(watchTimes, bean, signDays);
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                querySignData();
            }
        }
    }

    /**
     * 补签
     */
    private void initSupSign(int supWatchTimes) {
        // Make-up version of initSign. It follows the same hide, reward and count flow, but uses
        // the separate make-up counter and SignInModel.supSign. For example, on day 4 (target 10)
        // with the make-up counter at 9, one reward makes 10 and the request is sent.
        if (AdConfig.OPEN_AD) {
            getDialog().hide();
            AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBack() {
                @Override
                public void onReward() {
                    if (null != getDialog()) {
                        getDialog().show();
                    }
                    // Make-up videos have their own counter, so they never add to the normal
                    // sign-in count or read from it.
                    SignInManager.getInstance().addSupSignInVideosTimes();
                    if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                        SignInModel.getInstance().supSign(getContext(), new SignResultCallBack() {
                            @Override
                            public void onCallBack(SignResultBean bean) {
                                // Unlike a normal sign-in, success here only dismisses and
                                // reports. No SignInManager.signIn call, ball unlock or event is
                                // posted from this path.
                                dismissAllowingStateLoss();
                                mOnSignInListener.onSupSign(supWatchTimes, bean, signDays);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        querySignData();
                    }
                }

                @Override
                public void onAdShow() {
                    if (null != getDialog() && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdComplete() {

                }

                @Override
                public void onError(String s) {
                    // The video failed: the hidden dialog comes back.
                    if (null != getDialog()) {
                        getDialog().show();
                    }
                }
            });
        } else {
            // With no ads, each tap counts as one make-up video.
            SignInManager.getInstance().addSupSignInVideosTimes();
            if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                SignInModel.getInstance().supSign(getContext(), new SignResultCallBack() {
                    @Override
                    public void onCallBack(SignResultBean bean) {
                        dismissAllowingStateLoss();
                        mOnSignInListener.onSupSign(supWatchTimes, bean, signDays);
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                querySignData();
            }
        }
    }

    /**
     * 第6天是否领取过福利 UI
     */
    private void setSixDayUI() {
        // Called at the end of initView. It overwrites the day-6 icon and reward text, and, for
        // day 5 when today is not signed, the description that the day-5 cases leave unset.
        // Remaining counts use the day-5 target of 14.
        if (sixHasExchange) {
            ivSignInIconDay6.setImageResource(R.mipmap.gift);
            tvSignInStr6.setText("兑换大礼包");

            if (signDays == 5) {
                if (!todaySign) {
                    // In make-up mode the text counts make-up videos. Otherwise it counts normal
                    // videos and names the gift pack as the reward.
                    if (supSign) {
                        // Example: a make-up counter of 9 gives 14 − 9 = 5 videos still to watch.
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FF9090\">" + (14 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FF9090\">" + (14 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FF9090\">兑换大礼包</font>"));
                    }
                }
            }
        } else {
            // Without the exchange, the day-6 tile shows the ticket icon, with IS_SKIN choosing
            // its name below.
            ivSignInIconDay6.setImageResource(R.mipmap.ticket_sign);

            if (Constant.IS_SKIN) {
                tvSignInStr6.setText("点券*60");
            } else {
                tvSignInStr6.setText("福券*60");
            }

            if (signDays == 5) {
                if (!todaySign) {
                    if (supSign) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FF9090\">" + (14 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        String quanStr = Constant.IS_SKIN ? "点券" : "福券";
                        // Example: a normal counter of 4 reads as 10 more videos for ticket*60.
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FF9090\">" + (14 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FF9090\">" + quanStr + "*60</font>"));
                    }
                }
            }
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Paints the card from the fields: header text, tick marks, make-up markers, tile
        // backgrounds, progress bar and description. Each handled case sets every tick and marker
        // explicitly, so a repaint after querySignData clears the previous state.
        if (supSign) {
            // Make-up mode: the button and title switch to the make-up task, and the give-up link
            // appears.
            tvSignInConfirm.setText("完成补签任务");
            tvGiveUpSup.setVisibility(View.VISIBLE);

            ivSignText.setText("补签任务");

            // In each case the progress max is the make-up target and the progress is the make-up
            // counter, and the text gives the remainder. Ticks cover days 1 to signDays, and the
            // marker sits on day signDays + 1.
            switch (signDays) {
                case 1:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());

                    // Example: a make-up counter of 2 on day 1 reads 5 − 2 = 3 more videos.
                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FF9090\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));

                    tvSignInDays.setText("可喜可贺，您已经签到一天啦！");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.INVISIBLE);
                    tvSignInStatus3.setVisibility(View.INVISIBLE);
                    tvSignInStatus4.setVisibility(View.INVISIBLE);
                    tvSignInStatus5.setVisibility(View.INVISIBLE);
                    tvSignInStatus6.setVisibility(View.INVISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);

                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.VISIBLE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);
                    break;
                case 2:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());

                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FF9090\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));

                    tvSignInDays.setText("可喜可贺，您已经签到两天啦！");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setVisibility(View.INVISIBLE);
                    tvSignInStatus4.setVisibility(View.INVISIBLE);
                    tvSignInStatus5.setVisibility(View.INVISIBLE);
                    tvSignInStatus6.setVisibility(View.INVISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);

                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.VISIBLE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);
                    break;
                case 3:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FF9090\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));

                    tvSignInDays.setText("可喜可贺，您已经签到三天啦！");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setVisibility(View.INVISIBLE);
                    tvSignInStatus5.setVisibility(View.INVISIBLE);
                    tvSignInStatus6.setVisibility(View.INVISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);

                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.VISIBLE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);
                    break;
                case 4:
                    progressBar.setMax(10);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    // Day 4 needs 10: with 3 make-up videos the text reads 10 − 3 = 7.
                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FF9090\">" + (10 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));

                    tvSignInDays.setText("可喜可贺，您已经签到四天啦！");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setVisibility(View.INVISIBLE);
                    tvSignInStatus6.setVisibility(View.INVISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);

                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.VISIBLE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);
                    break;
                // Day 5 sets no description here. setSixDayUI writes it when today is not signed.
                case 5:
                    progressBar.setMax(14);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());

                    tvSignInDays.setText("可喜可贺，您已经签到五天啦！");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setVisibility(View.VISIBLE);
                    tvSignInStatus6.setVisibility(View.INVISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);

                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.VISIBLE);
                    ivSignInStatusSup7.setVisibility(View.GONE);
                    break;
                case 6:
                    progressBar.setMax(20);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("再看<font color=\"#FF9090\">" + (20 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));

                    tvSignInDays.setText("可喜可贺，您已经签到六天啦！");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setVisibility(View.VISIBLE);
                    tvSignInStatus6.setVisibility(View.VISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);

                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.VISIBLE);
                    break;
            }

            // Make-up mode highlights no tile, and bgDay7 is not touched here.
            bgDay1.setImageResource(R.mipmap.ic_sign_normal_day_bg);
            bgDay2.setImageResource(R.mipmap.ic_sign_normal_day_bg);
            bgDay3.setImageResource(R.mipmap.ic_sign_normal_day_bg);
            bgDay4.setImageResource(R.mipmap.ic_sign_normal_day_bg);
            bgDay5.setImageResource(R.mipmap.ic_sign_normal_day_bg);
            bgDay6.setImageResource(R.mipmap.ic_sign_normal_day_bg);
        } else {
            tvGiveUpSup.setVisibility(View.GONE);

            ivSignText.setText("签到任务");

            // Signed today: the bar is full and the text is fixed. Only the header, the ticks and,
            // for days 6 and 7, the button label depend on signDays.
            if (todaySign) {
                tvSignInConfirm.setText("已签到");
                progressBar.setMax(1);
                progressBar.setProgress(1);
                tvSignDesc.setText("今日已签到");

                switch (signDays) {
                    case 1:
                        tvSignInDays.setText("可喜可贺，您已经签到一天啦！");

                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.INVISIBLE);
                        tvSignInStatus3.setVisibility(View.INVISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvSignInDays.setText("可喜可贺，您已经签到两天啦！");

                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.INVISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvSignInDays.setText("可喜可贺，您已经签到三天啦！");


                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        break;
                    case 4:
                        tvSignInDays.setText("可喜可贺，您已经签到四天啦！");

                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        break;
                    case 5:
                        tvSignInDays.setText("可喜可贺，您已经签到五天啦！");

                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        break;
                    case 6:
                        tvSignInDays.setText("可喜可贺，您已经签到六天啦！");

                        // Statuses 0 and 2 count as claimed, as in initAction, which only shows a
                        // toast for them. Any other status labels the button to go and claim.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 0 || SignInManager.getInstance().getStatusReceive6Days() == 2) {
                            if (Constant.IS_SKIN) {
                                tvSignInConfirm.setText("已领点券");
                            } else {
                                tvSignInConfirm.setText("已领福券");
                            }
                        } else {
                            if (Constant.IS_SKIN) {
                                tvSignInConfirm.setText("去领点券");
                            } else {
                                tvSignInConfirm.setText("去领福券");
                            }
                        }

                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setVisibility(View.VISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        break;
                    case 7:
                        tvSignInDays.setText("可喜可贺，您已经签到七天啦！");

                        // Day 7 uses the same status rule, labelling the welfare choice as made or
                        // still to make.
                        if (SignInManager.getInstance().getStatusReceive7Days() == 0 || SignInManager.getInstance().getStatusReceive7Days() == 2) {
                            tvSignInConfirm.setText("已选福利");
                        } else {
                            tvSignInConfirm.setText("去选福利");
                        }

                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setVisibility(View.VISIBLE);
                        tvSignInStatus7.setVisibility(View.VISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        break;
                }

                // No tile is highlighted once today is signed; bgDay7 keeps its earlier image.
                bgDay1.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                bgDay2.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                bgDay3.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                bgDay4.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                bgDay5.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                bgDay6.setImageResource(R.mipmap.ic_sign_normal_day_bg);

            } else {
                // Not signed today: the highlighted tile is day signDays + 1, and days 0 to 3 need
                // a single video, so the progress max is 1.
                tvSignInConfirm.setText("立即签到");

                switch (signDays) {
                    case 0:
                        tvSignInDays.setText("快去签到领福利吧");
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FF9090\">1</font>次视频即可获得金币*<font color=\"#FF9090\">288</font>"));

                        tvSignInStatus1.setVisibility(View.INVISIBLE);
                        tvSignInStatus2.setVisibility(View.INVISIBLE);
                        tvSignInStatus3.setVisibility(View.INVISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        bgDay1.setImageResource(R.mipmap.ic_sign_choose_day_bg);
                        bgDay2.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay3.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay4.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay5.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay6.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        break;
                    case 1:
                        tvSignInDays.setText("可喜可贺，您已经签到一天啦！");

                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FF9090\">1</font>次视频即可获得活跃度*<font color=\"#FF9090\">20</font>"));
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.INVISIBLE);
                        tvSignInStatus3.setVisibility(View.INVISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        bgDay1.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay2.setImageResource(R.mipmap.ic_sign_choose_day_bg);
                        bgDay3.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay4.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay5.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay6.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        break;
                    case 2:
                        tvSignInDays.setText("可喜可贺，您已经签到两天啦！");


                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FF9090\">1</font>次视频即可获得金币*<font color=\"#FF9090\">888</font>"));
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.INVISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        bgDay1.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay2.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay3.setImageResource(R.mipmap.ic_sign_choose_day_bg);
                        bgDay4.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay5.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay6.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        break;
                    case 3:
                        tvSignInDays.setText("可喜可贺，您已经签到三天啦！");

                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FF9090\">1</font>次视频即可获得活跃度*<font color=\"#FF9090\">50</font>"));
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        bgDay1.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay2.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay3.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay4.setImageResource(R.mipmap.ic_sign_choose_day_bg);
                        bgDay5.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay6.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        break;
                    case 4:
                        tvSignInDays.setText("可喜可贺，您已经签到四天啦！");


                        progressBar.setMax(10);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        // Example: with 6 videos counted, the text reads 10 − 6 = 4 to go.
                        tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FF9090\">" + (10 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FF9090\">福利大礼包</font>"));
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        bgDay1.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay2.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay3.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay4.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay5.setImageResource(R.mipmap.ic_sign_choose_day_bg);
                        bgDay6.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        break;
                    case 5:
                        tvSignInDays.setText("可喜可贺，您已经签到五天啦！");

                        // Day 5 sets progress against 14 but leaves the description to
                        // setSixDayUI, which runs after the switch.
                        progressBar.setMax(14);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        bgDay1.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay2.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay3.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay4.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay5.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay6.setImageResource(R.mipmap.ic_sign_choose_day_bg);
                        break;
                    case 6:
                        tvSignInDays.setText("可喜可贺，您已经签到六天啦！");

                        // Status 1 means the day-6 ticket is ready, so the bar shows full and the
                        // button goes to claim. This matches initAction, which opens the exchange
                        // screen in that case.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                            progressBar.setMax(1);
                            progressBar.setProgress(1);

                            if (Constant.IS_SKIN) {
                                tvSignDesc.setText("补签完成，去领点券吧");
                                tvSignInConfirm.setText("去领点券");
                            } else {
                                tvSignDesc.setText("补签完成，去领福券吧");
                                tvSignInConfirm.setText("去领福券");
                            }

                        } else {
                            progressBar.setMax(20);
                            progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());

                            // At 20 or more videos the remainder would be zero or negative, so a
                            // plain signed text is shown instead.
                            if (20 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                                tvSignDesc.setText(Html.fromHtml("观看<font color=\"#FF9090\">" + (20 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#FF9090\">商品免费选</font>"));
                            } else {
                                tvSignDesc.setText(Html.fromHtml("已签到"));
                            }

                        }

                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setVisibility(View.VISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        bgDay1.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay2.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay3.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay4.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay5.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        bgDay6.setImageResource(R.mipmap.ic_sign_normal_day_bg);
                        // Only this case highlights tile 7, using its own seven-day background.
                        bgDay7.setImageResource(R.mipmap.ic_sign_day_seven_choose);
                        break;
                }
            }
        }
        // Must stay after the switch, because it overwrites the day-6 slot and fills the day-5
        // description the switch leaves unset.
        setSixDayUI();
    }

    /**
     * Sizes the window each time the dialog starts: centred, with the area behind dimmed by 0.8.
     * The dialog window exists by this point, after onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();
        // As in onCreateView, requireNonNull throws if the fragment has no dialog.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the activity's display size in pixels, for the width set below.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // The dialog spans the full display width. Example: a 1080 px wide display gives a
        // 1080 px wide dialog, with height wrapping its content.
        params.width = dm.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Must be called before the user can confirm or give up, since those paths call the listener
     * without checking it.
     */
    public void setListener(OnSignInListener listener) {
        mOnSignInListener = listener;
    }

    /**
     * 重新刷新数据
     */
    private void querySignData() {
        // Reloads the state through SignInModel.getSigns with true, then rebinds and repaints. It
        // runs after each video that leaves the count short, and on every RefreshSignInEvent. The
        // result overwrites all four state fields, and an error leaves the card as it was.
        SignInModel.getInstance().getSigns(getContext(), true, new SignDataCallBack() {
            @Override
            public void onCallBack(SignDataBean bean) {
                signDays = bean.getSign();
                if (bean.getSupSign() == null) {
                    // getSupSign can return null; it is set to false first so that assigning it to
                    // the boolean field below cannot fail on unboxing.
                    bean.setSupSign(false);
                }
                supSign = bean.getSupSign();
                todaySign = bean.getTodaySign();
                sixHasExchange = bean.isSixHasExchange();
                // Rebinds before repainting. The order is free, since neither call reads what the
                // other writes.
                initAction();
                initView();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Handled on the main thread. Any code that posts RefreshSignInEvent reloads and repaints an
     * open dialog this way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSignInEvent(RefreshSignInEvent event) {
        querySignData();
    }
}
