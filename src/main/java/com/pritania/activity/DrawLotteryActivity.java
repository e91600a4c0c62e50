/*
 * Runs the magic-box draw screen for one product: it maps the launch type to `cType`, loads the
 * last queue entry (then the remaining draw count) and the owned fragments, and lets the user draw
 * while draws remain. A draw request picks a `drawType` from the server result, plays a two-stage
 * SVGA animation, then reloads counts and shows a result dialog or opens an order screen. When no
 * draws are left and no queue entry is in progress, the bottom area offers a coin exchange or a
 * free exchange after a number of reward videos. Both exchanges go through `startNextOrder`, which
 * launches `RankingActivity` with the new order id and closes this screen. The fragment-count
 * reply replaces `mId` and `mType`, so requests sent after it use the server's queue id rather
 * than the launch extra.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.DrawLotteryResultBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentCountBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.FragmentRecordData;
import com.pritania.entity.LastQueueInfo;
import com.pritania.entity.RealOrderBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.event.EventBusObject;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.model.RankingModel;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MarqueeHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 魔盒抽碎片
 * </pre>
 */
public class DrawLotteryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adl_puzzle_count_tv)
    TextView puzzleCountTv;
    @BindView(R.id.adl_draw_content_default_image)
    ImageView drawContentOldImage;
    @BindView(R.id.adl_draw_content_svg)
    SVGAImageView drawContentSvgImage;
    @BindView(R.id.adl_draw_btn_svg)
    SVGAImageView drawBtnSvgImage;
    @BindView(R.id.adl_draw_old_btn)
    ImageView drawOldBtn;
    @BindView(R.id.adl_queue_info_tv)
    TextView queueInfoTv;
    @BindView(R.id.adl_leave_times)
    TextView leaveTimesTv;
    @BindView(R.id.adl_coin_btn)
    View coinBtnLayout;
    @BindView(R.id.adl_open_next_title_layout)
    View nextTitleLayout;
    @BindView(R.id.adl_watch_video_count_tv)
    TextView watchVideoCountTv;
    @BindView(R.id.ar_fragment_entrance)
    View fragmentEntrance;
    @BindView(R.id.ar_fragment_entrance_time_tv)
    TextView fragmentEntranceTimeTv;
    @BindView(R.id.adl_tv_marquee)
    TextView tvMarquee;
    @BindView(R.id.adl_coin_count_tv)
    TextView coinCountTv;
    @BindView(R.id.adl_open_next_btn_layout)
    View nextBtnLayout;


    /**
     * Product type string sent with the draw-count, fragment-count and draw requests;
     * `initProductType` sets it once from the launch type, and later `mType` changes do not update
     * it.
     */
    private String cType;
    /**
     * Remaining draws as last returned by the server; it stays 0 until the first `getDrawCount`
     * reply, so draw taps before then do nothing.
     */
    private int drawCount = 0;
    /**
     * Queue id, -1 if the intent lacks it; it is the key for the stored watch count and the id for
     * order lookups, and `getFragmentCount` overwrites it with the server's queue id.
     */
    private int mId = -1;
    /**
     * Product type from the launch extra, later overwritten by the fragment-count reply; 2 selects
     * the fragment-order branch of `startNextOrder`, while 1 and 3 show the coin button.
     */
    private int mType;
    /**
     * Product id; while it is negative, every request helper here returns without calling the
     * server.
     */
    private int mPid = -1;
    /**
     * Reward videos still to watch before the free exchange, kept in `UserInfo` under the current
     * `mId`.
     */
    private int watchVideoCount = 0;
    /**
     * Kind of the last draw result: 3 for an exchange, 1 for several fragments or a spring card, 2
     * otherwise; it picks the animation file and the dialogs shown after it.
     */
    private int drawType;
    /**
     * A draw's result is playing: set as its first stage starts, cleared once its content has
     * played (or failed to load), so it covers both animations and the step between them.
     */
    private boolean isDrawing;
    /**
     * Last fragment-count reply with a non-empty map; while it is null, taps on the queue label
     * are ignored.
     */
    private FragmentCountBean fragmentCountBean;
    /**
     * True when a last queue entry exists; it keeps the bottom next-order area hidden even with
     * zero draws.
     */
    private boolean isGoOn;
    /**
     * Caller marker from the intent; 1 makes a tap on the queue label just close this screen.
     */
    private int from;
    /**
     * Skin order used by the coin button when `Constant.IS_SKIN` is set; it stays null until
     * `getRealOrderDetail` gets a non-null reply.
     */
    private SkinOrderBean skinOrderBean;

    /**
     * Real-goods order used by the coin button when `Constant.IS_SKIN` is off; a null reply also
     * stores null here.
     */
    private RealOrderBean mRealOrderBean;

    /**
     * Puts the ids as int extras that `initLayout` reads back, with -1 as the default for the ids;
     * `FLAG_ACTIVITY_NEW_TASK` lets a non-activity context start it.
     */
    public static void launch(Context context, int productId, int id, int type, int from) {
        Intent intent = new Intent(context, DrawLotteryActivity.class);
        intent.putExtra("pid", productId);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_draw_lottery;
    }

    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        if (intent != null) {
            mPid = intent.getIntExtra("pid", -1);
            mId = intent.getIntExtra("id", -1);
            mType = intent.getIntExtra("type", 0);
            from = intent.getIntExtra("from", 0);

            // `cType` must be set before the two requests below, because they send it.
            initProductType(mType);

            // This reply chains into `getDrawCount`, so `isGoOn` is known before
            // `refreshBottomBtnUI` runs. The fragment-count request runs alongside it, and either
            // reply may arrive first.
            getLastQueueInfo();

            getFragmentCount();
        }
        toolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        // The rules page is one of two fixed pages, chosen by `Constant.IS_SKIN`.
        initToolBar("", "活动规则", new CallBack() {
            @Override
            public void call(Object data) {
                String url = Constant.IS_SKIN ? "http://www.rewards.example/static/html/session_reward_rule_jb_game.html" :
                        "http://www.rewards.example/static/html/session_reward_rule_jb_phone.html";
                H5Activity.launch(mActivity, url);
            }
        });

        // Only types 1 and 3 show the coin button and load its price. The lookup uses the intent's
        // `mId`, because the fragment-count reply may not have replaced it yet.
        if (mType == 1 || mType == 3) {
            coinBtnLayout.setVisibility(View.VISIBLE);
            getRealOrderDetail();
        } else if (mType == 2) {
            coinBtnLayout.setVisibility(View.GONE);
        } else {
            coinBtnLayout.setVisibility(View.GONE);
        }

        // The watch count is stored per queue id: read with the intent's id here, and again when
        // getFragmentCount replaces mId.
        watchVideoCount = UserInfo.getDrawWatchVideoCount(mId);
        setWatchVideoCountTv();

        initMarquee();
    }

    /**
     * Shows the exchange-now text at zero or below, otherwise the count; for example, 3 gives
     * "观看3次视频". The null check covers calls from async callbacks.
     */
    private void setWatchVideoCountTv() {
        if (watchVideoCountTv != null) {
            if (watchVideoCount <= 0) {
                watchVideoCountTv.setText("立即兑换");
            } else {
                watchVideoCountTv.setText("观看" + watchVideoCount + "次视频");
            }
        }
    }

    /**
     * Brings back the static draw button, lit and enabled or grey and disabled, and hides the
     * animated one. Taps are still gated by `drawCount` and `isDrawing` in `onViewClicked`, not by
     * this enabled state.
     */
    private void setDrawOldBtnEnable(boolean isEnable) {
        drawOldBtn.setVisibility(View.VISIBLE);
        drawOldBtn.setImageResource(isEnable ? R.mipmap.btslot_light : R.mipmap.btslot_gray);
        drawOldBtn.setEnabled(isEnable);
        drawBtnSvgImage.setVisibility(View.GONE);
    }

    /**
     * 获取抽奖剩余次数
     */
    private void getDrawCount() {
        if (mPid < 0) {
            return;
        }

        // The reply updates the count label, the button state and the bottom area together. The
        // method runs after the queue info arrives and again after each draw's content animation
        // ends.
        RankingModel.getInstance().getDrawCount(mPid, cType, new Callable<Integer>() {
            @Override
            public void call(Integer integer) {
                drawCount = integer;
                leaveTimesTv.setText("剩余次数:" + drawCount);
                setDrawOldBtnEnable(drawCount > 0);

                refreshBottomBtnUI();
            }
        });
    }

    /**
     * 获取最后一条排队信息
     */
    private void getLastQueueInfo() {
        if (mPid < 0) {
            return;
        }

        RankingModel.getInstance().getLastQueueInfo(mPid, new Callable<LastQueueInfo>() {
            @Override
            public void call(LastQueueInfo lastQueueInfo) {
                // A null reply hides the label and clears `isGoOn`. Either way, `isGoOn` is set
                // before `getDrawCount` is called, because `refreshBottomBtnUI` reads it.
                if (lastQueueInfo == null) {
                    queueInfoTv.setVisibility(View.GONE);
                } else {
                    queueInfoTv.setVisibility(View.VISIBLE);
                    // With no queue number, the label shows only the padded in-progress text.
                    queueInfoTv.setText((TextUtils.isEmpty(lastQueueInfo.getNum()) ? "" : lastQueueInfo.getNum()) + "          进行中");
                }
                isGoOn = lastQueueInfo != null;
                getDrawCount();
            }
        });
    }

    /**
     * 获取是否有碎片数据
     */
    private void getFragmentCount() {
        if (mPid < 0) {
            return;
        }

        RankingModel.getInstance().getFragmentCount(null, mPid, cType, new Callable<FragmentCountBean>() {
            @Override
            public void call(FragmentCountBean bean) {
                // Only a reply with a non-empty fragments map updates the entrance, the queue id,
                // the type and the watch count; any other reply just shows 0/9 and hides the
                // entrance.
                if (bean != null && bean.getFragments() != null && bean.getFragments().size() > 0) {
                    boolean hasFragment = false;
                    // The entrance appears as soon as one fragment kind has a positive count.
                    for (Integer num : bean.getFragments().values()) {
                        if (num > 0) {
                            hasFragment = true;
                            break;
                        }
                    }
                    fragmentEntrance.setVisibility(hasFragment ? View.VISIBLE : View.GONE);
                    if (hasFragment) {
                        String fragmentTime = DateUtil.longTimeToDay(bean.getCountDown());
                        // When the formatted countdown has a day unit, only the text before its
                        // first space is kept; for example, "2天 05:00" would show as "2天".
                        if (!TextUtils.isEmpty(fragmentTime) && fragmentTime.contains("天")) {
                            fragmentTime = fragmentTime.substring(0, fragmentTime.indexOf(" "));
                        }
                        fragmentEntranceTimeTv.setText(fragmentTime);
                    } else {
                        fragmentEntranceTimeTv.setText("");
                    }
                    // Switches to the server's queue id and type, then reloads the watch count
                    // stored under the new id, so video progress follows the queue and not the
                    // launch extra.
                    mId = bean.getQueueId();
                    mType = bean.getType();
                    fragmentCountBean = bean;
                    watchVideoCount = UserInfo.getDrawWatchVideoCount(mId);
                    setWatchVideoCountTv();

                    Map<String, Integer> fragments = bean.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        // Counts fragment kinds with a positive number, not total pieces; for
                        // example, {a:2, b:0, c:1} gives "已拥有碎片2/9".
                        int count = 0;
                        for (Integer integer : bean.getFragments().values()) {
                            if (integer > 0) {
                                count++;
                            }
                        }
                        puzzleCountTv.setText("已拥有碎片" + count + "/9");
                    }
                } else {
                    // `mId`, `mType` and `fragmentCountBean` are left unchanged here.
                    fragmentEntrance.setVisibility(View.GONE);
                    puzzleCountTv.setText("已拥有碎片0/9");
                }
            }
        });
    }

    private void doDrawLottery() {
        if (mPid < 0) {
            return;
        }

        RankingModel.getInstance().doDrawLottery(mActivity, mPid, cType, new Callable<DrawLotteryResultBean>() {
            @Override
            public void call(DrawLotteryResultBean bean) {
                // A null result returns before `isDrawing` is set, so the user can tap again at
                // once.
                if (bean == null) {
                    return;
                }

                // An expired fragment set skips the animation: other screens get the draw-done
                // event and the compose-failed dialog is shown.
                if (bean.isFragmentTimeOut()) {
                    EventBus.getDefault().post(new EventBusObject.onDrawDone());
                    DialogUtil.showPuzzleComposeFailedDialog(getSupportFragmentManager());
                } else {
                    TtEventReportHelper.apiReport(DrawLotteryActivity.this, TtEventEnum.ReceiveRankingFragment);

                    // The checks run in order, so an exchange wins. For example, exchange=true
                    // with 3 fragments gives 3; 2 fragments give 1; 1 fragment with no spring card
                    // gives 2.
                    if (bean.getExchange()) {
                        drawType = 3;
                    } else if (bean.getFragments() != null && bean.getFragments().size() > 1) {
                        drawType = 1;
                    } else if (bean.getHasSpringCard()) {
                        drawType = 1;
                    } else {
                        // 单个碎片
                        drawType = 2;
                    }

                    loadAnimation(bean.getFragments(), bean.getHasSpringCard());
                }
            }
        });
    }

    @OnClick({R.id.ar_fragment_entrance, R.id.adl_watch_video_btn, R.id.adl_puzzle_count_tv, R.id.adl_queue_info_tv, R.id.adl_draw_record, R.id.adl_draw_btn_layout, R.id.adl_coin_btn})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id within `FastClickUtil`'s window are dropped before any
        // branch runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ar_fragment_entrance:
                PuzzleComposeActivity.launch(mActivity, mPid, cType, 0);
                break;
            case R.id.adl_coin_btn:
                // The order bean is null until its detail has loaded, and then the tap does
                // nothing. With too few coins, a prompt to earn coins appears only when ads are on
                // and the user is logged in; with enough coins, a confirm dialog leads to
                // `startNextOrder(1)`.
                if (Constant.IS_SKIN) {
                    if (skinOrderBean == null) {
                        return;
                    }

                    int score = ScoreManager.getInstance().getScore();
                    if (score < skinOrderBean.getAmount()) {
                        if (AdConfig.OPEN_AD) {
                            if (SpUser.checkLogin()) {
                                DialogUtil.showGetScoreDialog(this, "金币不足，快去看广告赚取金币吧");
                            }
                        }
                    } else {
                        DialogUtil.showEnsureExchangeDialog(mActivity, skinOrderBean.getImg(), skinOrderBean.getName(), skinOrderBean.getAmount(), new CallBack() {
                            @Override
                            public void call(Object data) {
                                startNextOrder(1);
                            }
                        });
                    }
                } else {
                    if (mRealOrderBean == null) {
                        return;
                    }

                    int score = ScoreManager.getInstance().getScore();
                    if (score < mRealOrderBean.getAmount()) {
                        if (AdConfig.OPEN_AD) {
                            if (SpUser.checkLogin()) {
                                DialogUtil.showGetScoreDialog(this, "金币不足，快去看广告赚取金币吧");
                            }
                        }
                    } else {
                        DialogUtil.showEnsureExchangeDialog(mActivity, mRealOrderBean.getImg(), mRealOrderBean.getName(), mRealOrderBean.getAmount(), new CallBack() {
                            @Override
                            public void call(Object data) {
                                startNextOrder(1);
                            }
                        });
                    }
                }
                break;
            case R.id.adl_draw_btn_layout:
                // Taps with no draws left, or while a draw's result plays (between its two stages
                // too), do nothing.
                if (drawCount > 0 && !isDrawing) {
                    doDrawLottery();
                }
                break;
            case R.id.adl_draw_record:
                // A null record shows an empty-record toast; otherwise the returned list goes to
                // the record dialog.
                RankingModel.getInstance().getFragmentRecord(mActivity, mPid, new Callable<FragmentRecordData>() {
                    @Override
                    public void call(FragmentRecordData fragmentRecordData) {
                        if (fragmentRecordData == null) {
                            ToastUtil.show("暂无抽奖记录");
                            return;
                        }
                        DialogUtil.showDrawRecordDialog(getSupportFragmentManager(), fragmentRecordData.getList());
                    }
                });
                break;
            case R.id.adl_puzzle_count_tv:
                // The fragment-count text acts as a second entrance, but only while the entrance
                // itself is visible.
                if (fragmentEntrance.getVisibility() == View.VISIBLE) {
                    PuzzleComposeActivity.launch(mActivity, mPid, cType, 0);
                }
                break;
            case R.id.adl_queue_info_tv:
                // With `from` 1, this screen just closes instead of opening the ranking screen.
                // Otherwise it waits for a fragment-count reply, so `mId` is the server's queue
                // id.
                if (from == 1) {
                    finish();
                    break;
                }
                if (fragmentCountBean == null) {
                    return;
                }
                RankingActivity.launch(mActivity, mId, mPid);
                break;
            case R.id.adl_watch_video_btn:
                // At zero, the free exchange starts with `doTask` 2. Otherwise each reward
                // callback lowers the count by one and saves it under `mId`; for example, 3
                // becomes 2. The zero branch stops it from going below 0.
                if (watchVideoCount <= 0) {
                    startNextOrder(2);
                } else {
                    AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            watchVideoCount--;
                            UserInfo.setDrawWatchVideoCount(mId, watchVideoCount);
                            setWatchVideoCountTv();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * `doTask` is 1 from the coin confirm and 2 from the video button, and it is passed to the
     * server calls. On success, any value other than 1 resets the stored watch count to
     * `UserInfo.DRAW_WATCH_VIDEO_COUNT`. Each success opens `RankingActivity` with the new order
     * id and finishes. Failures either show a toast or, where `onError` is empty, change nothing.
     */
    private void startNextOrder(int doTask) {
        if (mType == 2) {
            // 上一单为魔盒，则进行魔盒订单
            RankingModel.getInstance().getFragmentOrder(mActivity, mId, new Callable<FragmentOrderBean>() {
                @Override
                public void call(FragmentOrderBean bean) {
                    if (bean != null) {
                        SignInModel.getInstance().toRanking(mActivity, "0", String.valueOf(bean.getType()), bean.getAccount(), bean.getNum(), doTask, new CommonCallBack<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean bean) {
                                if (bean != null) {
                                    if (doTask != 1) {
                                        UserInfo.setDrawWatchVideoCount(mId, UserInfo.DRAW_WATCH_VIDEO_COUNT);
                                    }
                                    RankingActivity.launch(mActivity, bean.getId(), mPid);
                                    finish();
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    }
                }
            });
        } else {
            if (Constant.IS_SKIN) {
                // Looks up the skin order for `mId`, derives the exchange type from it, then
                // exchanges with coins or through the free path, depending on `doTask`.
                ExchangeModel.getInstance().getSkinOrderData(this, mId, new CommonCallBack<SkinOrderBean>() {
                    @Override
                    public void onCallBack(SkinOrderBean bean) {
                        if (bean != null) {
                            int type;
                            // Type mapping: 8 stays 8 and 9 stays 9; any other type becomes 1 when
                            // `typeId` is non-zero, else 4. For example, type 5 with `typeId` 0
                            // gives 4.
                            if (bean.getType() == 8) {
                                type = 8;
                            } else if (bean.getType() == 9) {
                                type = 9;
                            } else if (bean.getTypeId() != 0) {
                                type = 1;
                            } else {
                                type = 4;
                            }

                            if (doTask == 1) {
                                ExchangeModel.getInstance().exchangeSkin(DrawLotteryActivity.this, bean.getPid(), bean.getGameType(), bean.getLoginType(),
                                        bean.getPlatform(), bean.getServiceArea(), bean.getGameId(), bean.getContact(), bean.getRemark(), bean.getContactType(),
                                        bean.getNum(), type, new CommonCallBackErrorMsg<ExchangeBean>() {

                                            @Override
                                            public void onError(String error) {
                                                ToastUtil.show(error);
                                            }

                                            @Override
                                            public void onCallBack(ExchangeBean bean) {
                                                if (bean != null) {
                                                    // Stores the score returned by the server, refreshes
                                                    // the app-wide score and posts `WelfareStatusEvent`
                                                    // before leaving, so other screens see the new
                                                    // balance.
                                                    SpScore.saveScore(bean.getIntegral());
                                                    MyApplication.updateScore();
                                                    EventBusHelper.post(new WelfareStatusEvent());
                                                    if (doTask != 1) {
                                                        UserInfo.setDrawWatchVideoCount(mId, UserInfo.DRAW_WATCH_VIDEO_COUNT);
                                                        setWatchVideoCountTv();
                                                    }
                                                    RankingActivity.launch(mActivity, bean.getId(), mPid);
                                                    finish();
                                                } else {
                                                    ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                                                }
                                            }
                                        });
                            } else {
                                // The free path always sends a fixed 2 as its third argument; the
                                // remaining order fields come from the skin order.
                                ExchangeModel.getInstance().exchangeNewUserWelfare(DrawLotteryActivity.this, bean.getPid(), 2, bean.getGameType(), bean.getLoginType(), bean.getPlatform(),
                                        bean.getServiceArea(), bean.getGameId(), bean.getNum(), type, new CommonCallBack<ExchangeBean>() {

                                            @Override
                                            public void onCallBack(ExchangeBean bean) {
                                                if (bean != null) {
                                                    SpScore.saveScore(bean.getIntegral());
                                                    MyApplication.updateScore();
                                                    EventBusHelper.post(new WelfareStatusEvent());
                                                    if (doTask != 1) {
                                                        //将免费奖励重置
                                                        UserInfo.setDrawWatchVideoCount(mId, UserInfo.DRAW_WATCH_VIDEO_COUNT);
                                                        setWatchVideoCountTv();
                                                    }
                                                    RankingActivity.launch(mActivity, bean.getId(), mPid);
                                                    finish();
                                                } else {
                                                    ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                });
            } else {
                // Real goods: the order detail for `mId` is fetched again, then passed whole to
                // `RankingModel.startNextOrder` with `doTask`.
                RankingModel.getInstance().getRealOrderDetail(mId, new Callable<RealOrderBean>() {
                    @Override
                    public void call(RealOrderBean bean) {
                        if (bean != null) {
                            RankingModel.getInstance().startNextOrder(mActivity, mPid, doTask, bean, new Callable<ExchangeBean>() {
                                @Override
                                public void call(ExchangeBean bean) {
                                    SpScore.saveScore(bean.getIntegral());
                                    MyApplication.updateScore();
                                    EventBusHelper.post(new WelfareStatusEvent());
                                    if (doTask != 1) {
                                        //将免费奖励重置
                                        UserInfo.setDrawWatchVideoCount(mId, UserInfo.DRAW_WATCH_VIDEO_COUNT);
                                        setWatchVideoCountTv();
                                    }
                                    RankingActivity.launch(mActivity, bean.getId(), mPid);
                                    finish();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Stage one plays the button animation. When it finishes, stage two decodes the chosen asset
     * and plays it in the content view, and its end triggers the reloads and the result dialog.
     * The two guards drop calls while either view is still animating.
     */
    private void loadAnimation(List<Integer> fragments, boolean hasSpringCard) {
        if (drawBtnSvgImage.isAnimating()) {
            return;
        }

        if (drawContentSvgImage.isAnimating()) {
            return;
        }
        // `drawType` 1 and any unknown value use the magic-box file, 2 uses the fragment file and
        // 3 uses the exchange file.
        String svgaFile = "draw_magic_box.svga";
        if (drawType == 1) {
            svgaFile = "draw_magic_box.svga";
        } else if (drawType == 2) {
            svgaFile = "draw_fragment.svga";
        } else if (drawType == 3) {
            svgaFile = "draw_exchange.svga";
        }
        // The flag is set only after both guards, so a call they drop does not leave it set.
        isDrawing = true;

        drawOldBtn.setVisibility(View.GONE);
        drawBtnSvgImage.setVisibility(View.VISIBLE);
        drawBtnSvgImage.startAnimation();
        String finalSvgaFile = svgaFile;
        drawBtnSvgImage.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                super.onFinished();

                // Between the stages the static button shows as disabled; `getDrawCount`
                // re-enables it after stage two if draws remain.
                setDrawOldBtnEnable(false);
                drawBtnSvgImage.setVisibility(View.GONE);
                SVGAParser.Companion.shareParser().decodeFromAssets(finalSvgaFile, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        // Gives the content drawable a click area under this key, so it is built
                        // with its own dynamic entity rather than passed the decoded item
                        // directly.
                        dynamicEntity.setClickArea("drawContentSvgImage");
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        drawContentSvgImage.setImageDrawable(drawable);
                        drawContentSvgImage.setVisibility(View.VISIBLE);
                        drawContentSvgImage.startAnimation();
                        drawContentSvgImage.setCallback(new SimpleSVGACallback() {
                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Draws left and fragments are reloaded from the server rather
                                // than adjusted locally. Other screens get the draw-done event
                                // before any dialog opens.
                                isDrawing = false;
                                drawContentSvgImage.setVisibility(View.GONE);
                                getDrawCount();

                                getFragmentCount();

                                EventBus.getDefault().post(new EventBusObject.onDrawDone());

                                //展示抽到的碎片
                                if (drawType == 1) {
                                    DialogUtil.showSVGADialog(getSupportFragmentManager(), "draw_magic_box_result.svga", new SimpleListener() {
                                        @Override
                                        public void onListen() {
                                            DialogUtil.showDrawResultDialog(getSupportFragmentManager(), hasSpringCard, fragments);
                                        }
                                    });
                                } else if (drawType == 2) {
                                    DialogUtil.showDrawResultDialog(getSupportFragmentManager(), hasSpringCard, fragments);
                                } else if (drawType == 3) {
                                    DialogUtil.showSVGADialog(getSupportFragmentManager(), "draw_exchange_result.svga", new SimpleListener() {
                                        @Override
                                        public void onListen() {
                                            finish();
                                            //跳转到新的订单
                                            DrawOrderInfoActivity.launch(mActivity, mId);
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        // A decode failure only clears the flag. The counts are not reloaded, so
                        // the static button stays as stage one left it.
                        isDrawing = false;
                    }
                }, list -> null);


            }
        });
    }

    /**
     * The next-order area shows only with no draws left and no queue entry in progress; for
     * example, 0 draws and `isGoOn` false show it, while 0 draws and `isGoOn` true hide it.
     */
    private void refreshBottomBtnUI() {
        if (drawCount <= 0 && !isGoOn) {
            nextBtnLayout.setVisibility(View.VISIBLE);
            nextTitleLayout.setVisibility(View.VISIBLE);
            // Coin visibility follows `mType` first, then the price label as set so far hides it
            // at "0金币".
            if (mType == 1 || mType == 3) {
                coinBtnLayout.setVisibility(View.VISIBLE);
            } else if (mType == 2) {
                coinBtnLayout.setVisibility(View.GONE);
            } else {
                coinBtnLayout.setVisibility(View.GONE);
            }
            if (coinCountTv.getText().toString().equals("0金币")) {
                coinBtnLayout.setVisibility(View.GONE);
            }
        } else {
            nextBtnLayout.setVisibility(View.GONE);
            nextTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The null checks cover calls made when the views were never bound. `onDestroy` calls this
     * before `super`, so no SVGA callback fires into a finishing screen.
     */
    private void stopSvgAnim() {
        if (drawBtnSvgImage != null && drawBtnSvgImage.isAnimating()) {
            drawBtnSvgImage.stopAnimation();
        }

        if (drawContentSvgImage != null && drawContentSvgImage.isAnimating()) {
            drawContentSvgImage.stopAnimation();
        }
    }

    private void getRealOrderDetail() {
        if (Constant.IS_SKIN) {
            // On a non-null skin order the bean is stored and its price shown; a price of 0 hides
            // the coin button. A null reply keeps the earlier bean and only toasts. An error
            // toasts and closes the screen.
            ExchangeModel.getInstance().getSkinOrderData(this, mId, new CommonCallBack<SkinOrderBean>() {
                @Override
                public void onCallBack(SkinOrderBean bean) {
                    if (bean != null) {
                        skinOrderBean = bean;
                        if (bean != null) {
                            coinCountTv.setText(bean.getAmount() + "金币");
                        } else {
                            coinCountTv.setText("0金币");
                        }

                        if (coinCountTv.getText().toString().equals("0金币")) {
                            coinBtnLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show("发生未知异常，请重新尝试哦~");
                    }
                }

                @Override
                public void onError() {
                    ToastUtil.show("发生未知异常，请重新尝试哦~");
                    finish();
                }
            });
        } else {
            // A null real order stores null and shows "0金币", which hides the coin button, so a
            // later coin tap does nothing.
            RankingModel.getInstance().getRealOrderDetail(mId, new Callable<RealOrderBean>() {
                @Override
                public void call(RealOrderBean bean) {
                    mRealOrderBean = bean;
                    if (bean != null) {
                        coinCountTv.setText(bean.getAmount() + "金币");
                    } else {
                        coinCountTv.setText("0金币");
                    }

                    KLog.d(coinCountTv.getText().toString());

                    if (coinCountTv.getText().toString().equals("0金币")) {
                        coinBtnLayout.setVisibility(View.GONE);
                        KLog.d("有执行进来");
                    } else {
                        KLog.d("没有执行进来");
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        stopSvgAnim();
        super.onDestroy();
    }

    /**
     * `Arrays.asList` is backed by the array, so shuffling it reorders `prize` in place. Each
     * prize then gets one line with a masked, freshly generated user id, and all lines are joined
     * into a single scrolling text.
     */
    private void initMarquee() {
        StringBuilder content = new StringBuilder();
        String[] prize = MarqueeHelper.getPrize();
        Collections.shuffle(Arrays.asList(prize));
        for (int index = 0; index < prize.length; index++) {
            String item = String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), prize[index]);
            content.append(item);
        }
        tvMarquee.setVisibility(View.VISIBLE);
        tvMarquee.setText(content.toString());
    }

    /**
     * Maps the launch type to the request string: 8 gives "2", 9 gives "3", and anything else
     * gives "1". For example, type 2 gives "1".
     */
    private void initProductType(int type) {
        if (type == 8) {
            cType = "2";
        } else if (type == 9) {
            cType = "3";
        } else {
            cType = "1";
        }
    }
}
