/*
 * Runs one ranking session screen, where the user raises their own count to climb a leaderboard.
 * The top three entries go on a podium, the rest go in a list, and around them sit a countdown, a
 * treasure box at 20, and entrances for draws, fragments and helpers. Each onResume fetches the
 * ranking through getRankInfo. User actions (doRushRank, addRank, useRushCard) call RankingModel
 * and then redraw the same views from the returned NewRankingBean. Shared fields carry the session
 * state: status and status2 gate which actions run, takeCount and limit hold the remaining turns,
 * and beforeRankingCount/afterRankingCount detect the step that crosses 20. A Handler ticks the
 * countdown each second and an RxJava interval polls every three minutes; onDestroy tears both
 * down along with the EventBus registration.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.RankingListNewAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.notice.SpNotice;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.config.Constant;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingRemindDialog;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.entity.Barrage;
import com.pritania.entity.FragmentCountBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.entity.Product;
import com.pritania.entity.RandomImgBean;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.entity.RankingResultBean;
import com.pritania.entity.RushCardBean;
import com.pritania.event.EventBusObject;
import com.pritania.event.ExchangeEvent;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.GetRushCardCallBack;
import com.pritania.plugs.NewRankingCallBack;
import com.pritania.plugs.RankingResultCallBack;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ImageUtils;
import com.pritania.util.MarqueeHelper;
import com.pritania.util.ThreadHelper;
import com.pritania.util.Util;
import com.pritania.util.guide.rank.RankGuideUtil;
import com.pritania.widget.BarrageView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.Result;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankingActivity extends BaseActivity {

    /**
     * Intent extra keys. launch writes KEY_ID and KEY_PID, and initLayout reads them back with -1
     * as the value for a missing extra.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_PID = "key_pid";
    public static final String KEY_PRODUCT_NAME = "key_product_name";
    public static final String KEY_TYPE = "key_type";

    /**
     * Views bound by ButterKnife. The fields stay non-private because the generated binder assigns
     * them directly.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_my_rank_count)
    TextView tvMyCount;
    @BindView(R.id.tv_my_rank_num)
    TextView tvMyNum;
    @BindView(R.id.tv_exchange_good_name)
    TextView mExchangeName;
    @BindView(R.id.tv_title_right)
    TextView titleRight;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.iv_first_white)
    ImageView mFirstIcon;
    @BindView(R.id.tv_first_name)
    TextView tvFirstName;
    @BindView(R.id.tv_first_count)
    TextView tvFirstCount;
    @BindView(R.id.iv_second_white)
    ImageView mSecondIcon;
    @BindView(R.id.tv_second_name)
    TextView tvSecondName;
    @BindView(R.id.tv_second_count)
    TextView tvSecondCount;
    @BindView(R.id.iv_third_white)
    ImageView mThirdIcon;
    @BindView(R.id.tv_third_name)
    TextView tvThirdName;
    @BindView(R.id.tv_third_count)
    TextView tvThirdCount;
    @BindView(R.id.tv_rank_alert_time)
    TextView tvRankTime;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    @BindView(R.id.sc_rank_body)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_ranking_take_count)
    TextView tvRankTakeCount;
    @BindView(R.id.tv_onclick_rush)
    TextView tvOnclickRush;
    @BindView(R.id.tv_onclick_help)
    TextView tvOnclickHelp;
    @BindView(R.id.rl_bottom_rush)
    RelativeLayout rlBottomRush;
    @BindView(R.id.iv_my_rank_icon)
    ImageView ivMyIcon;
    @BindView(R.id.ar_rush_image)
    ImageView ivRushImage;
    @BindView(R.id.barrageView)
    BarrageView barrageView;
    @BindView(R.id.ar_fragment_entrance)
    View fragmentEntrance;
    @BindView(R.id.ar_fragment_entrance_time_tv)
    TextView fragmentEntranceTimeTv;
    @BindView(R.id.ar_draw_entrance)
    SVGAImageView drawEntrance;
    @BindView(R.id.ar_help_list_entrance)
            View helpListEntrance;
    @BindView(R.id.tv_exchange_good_name_edit)
    View goodsOrderEditEntrance;
    @BindView(R.id.cl_my_rank_rush)
    View rankRushLayout;
    @BindView(R.id.svga_prize)
    SVGAImageView svgaPrize;
    @BindView(R.id.iv_prize_got)
    ImageView ivPrizeGot;
    @BindView(R.id.scrollView_main)
    View scrollView;

    /**
     * One online tag per podium row. The redraw code shows or hides each tag from its row's online
     * flag and the session status.
     */
    @BindView(R.id.ar_first_online_tag)
    View firstOnlineTag;
    @BindView(R.id.ar_second_online_tag)
    View secondOnlineTag;
    @BindView(R.id.ar_third_online_tag)
    View thirdOnlineTag;

    /**
     * Progress text in the form n/20 beside the treasure box, filled by initFloatBox only while
     * the count is below 20.
     */
    @BindView(R.id.tv_prize_num)
    TextView tvPrizeNum;
    @BindView(R.id.cl_rank_rush)
    ConstraintLayout clRankRush;
    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;

    /**
     * Twenty generated lines, filled once in initLayout and handed to the marquee; nothing refills
     * them later.
     */
    private List<String> marList = new ArrayList<>();

    private RankingListNewAdapter rankingListAdapter;
    /**
     * The last list the screen merged, with each entry's online flag. The next fetch compares
     * counts against it by name and id to decide fresh online flags.
     */
    private List<NewRankingBean.Item> itemList = new ArrayList<>();
    /**
     * The last rush card response. getRushCard clears it to null before each request.
     */
    private RushCardBean mRushCardBean = null;
    /**
     * Lets the poll's first tick, which fires at once, pass without a request. It is never set
     * back to true, so only the first subscription in this instance skips a tick.
     */
    private boolean isFirstCheck = true;
    /**
     * Turns the server reports as ready to spend. Above zero, doRushRank goes straight to a
     * rewarded video and then addRank; freshFinishStatus sets it to -1.
     */
    private int takeCount = 0;
    /**
     * Turns left in the current round, shown in tvRankTakeCount when above zero. It becomes -1
     * after freshFinishStatus, and getRankHelpList passes limit == -1 to the helpers dialog.
     */
    private int limit = 0;
    /**
     * Id of the sprint card from the last getRushCard response, or 0 when that response had none.
     * useRushCard sends this value.
     */
    private int cardId = 0;
    /**
     * The user's own count before the latest action, paired with afterRankingCount so the 20 prize
     * dialog opens only on the crossing step. For example, 18 then 23 opens it, while 23 then 25
     * does not.
     */
    private int beforeRankingCount = 0;
    private int afterRankingCount = 0;
    private int position = 0;
    /**
     * Session number from the last getRankInfo. It keys the claimed-prize flag in SpRanking and is
     * passed to the prize dialog and the exchange screens.
     */
    private String sessionNum = "";
    /**
     * Subscription of the three-minute poll. checkOnline disposes it before starting a new one,
     * and onDestroy disposes it too.
     */
    private Disposable mDisposable;
    /** Barrage requests that came back with no picture to pair; a few more are asked, no more. */
    private int barrageRetries;
    /**
     * Count of the last row handed to the adapter. onBackPressed shows lastCount + 1 in its
     * retention text, so 57 gives 58.
     */
    private int lastCount = 0;
    /**
     * Session id from the intent. Most requests are keyed by it; -1 means it was missing and
     * closes the screen in initLayout.
     */
    private int mId = -1;
    /**
     * Value of KEY_PID. A value of 1 selects the ticket rule page and the bundled ticket image,
     * and a negative value skips draw-count requests.
     */
    private int mPid = -1;
    private int mType = 0;
    /**
     * String category derived from mType by initProductType. Fragment, draw-count and puzzle calls
     * use it, so it stays null until the first ranking response.
     */
    private String cType;
    /**
     * Set on the first rewarded video of this activity instance, so the statistic is sent at most
     * once per instance.
     */
    private boolean isReportWatchRewardVideoOnce;

    @Override
    protected int getLayout() {
        return R.layout.activity_ranking;
    }

    /**
     * Runs once at setup: registers for events, reads the ids and wires the listeners. Loading
     * happens in onResume, which calls getRankInfo(false) and getRushCard.
     */
    @Override
    protected void initLayout() {
        // Registering before the early return pairs with the unregister in onDestroy, which still
        // runs after finish().
        EventBusHelper.register(this);
        setStatusBarDarkFont(false);
        StatisticsHelper.onEvent(this, "enter_ranking");
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getIntExtra(KEY_ID, -1);
            mPid = intent.getIntExtra(KEY_PID, -1);
        }
        // Without a session id nothing can be requested, so the user gets a toast and the screen
        // finishes before any view is wired.
        if (mId == -1) {
            noFindExchangeInfo();
            return;
        }
        // This is a static default on SmartRefreshLayout, so the transparent/white classic header
        // it builds is shared beyond this screen.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.transparent, R.color.white);//全局设置主题颜色
            return new ClassicsHeader(context).setEnableLastTime(false);//指定为经典Header
        });
        // Pull-to-refresh reloads with isRefresh true. That path carries over earlier online flags
        // instead of drawing random ones, and it skips the fragment count and the poll restart.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新
            getRankInfo(true);
        });

        // The back arrow goes through onBackPressed, so it gets the same retention dialogs as the
        // system back key.
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Opens a rule page in H5Activity. The skin flag picks the page family, and mPid == 1
        // picks the ticket page over the ranking page; the help row in onViewClicked makes the
        // same choice.
        titleRight.setOnClickListener(view -> {
            String rankUrl;
            String ticketUrl;
            if (Constant.IS_SKIN) {
                rankUrl = "http://www.rankapp.example/static/html/ranking_rule_jb_game.html";
                ticketUrl = "http://www.rankapp.example/static/html/ticket_rule_jb_game.html";
            } else {
                rankUrl = "http://www.rankapp.example/static/html/ranking_rule_jb_phone.html";
                ticketUrl = "http://www.rankapp.example/static/html/ticket_rule_jb_phone.html";
            }
            startActivity(new Intent(RankingActivity.this, H5Activity.class)
                    .putExtra(H5Activity.KEY_URL, mPid == 1 ? ticketUrl : rankUrl));
        });
        rankingListAdapter = new RankingListNewAdapter();
        rvRanking.setLayoutManager(new LinearLayoutManager(RankingActivity.this));
        rvRanking.setAdapter(rankingListAdapter);
        // Each line combines a generated uid passed through DesensitizationUtils with random
        // values from CommonUtil; none of it comes from a response.
        for (int i = 0; i < 20; i++) {
            marList.add(String.format("恭喜用户%s在%d分钟前获得场次第%d名", DesensitizationUtils.getShowName(CommonUtil.genUid()),CommonUtil.getRandomBetween1_10(), CommonUtil.getRandomBetween1_3()));
        }
        mMarqueeView.startWithList(marList);
        // Every marquee item opens ExchangeDetailActivity with no extras, whichever line was
        // tapped.
        mMarqueeView.setOnItemClickListener((position1, textView) -> {
            Intent intent1 = new Intent();
            intent1.setClass(RankingActivity.this, ExchangeDetailActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        });
        // The barrage starts once per creation, unlike the ranking data, which reloads on each
        // resume.
        initBarrage();
    }

    /**
     * Fetches random pictures and pairs each one with a prize text from MarqueeHelper to feed
     * barrageView. Errors are ignored and leave the barrage as it was.
     */
    private void initBarrage() {
        RankingModel.getInstance().getRandomImg(this, new CommonCallBack<RandomImgBean>() {
            @Override
            public void onCallBack(RandomImgBean randomImgBean) {
                if (randomImgBean != null) {
                    String[] prize = MarqueeHelper.getPrize();
                    ArrayList<Barrage> list = new ArrayList<>();
                    // Pairs only as many entries as both sides have. For 8 prizes and 5 pictures,
                    // 5 barrages are built, using prizes 0 to 4.
                    int length = prize.length < randomImgBean.getList().size() ? prize.length :
                            randomImgBean.getList().size();
                    for (int i = 0; i < length; i++) {
                        list.add(new Barrage(String.format("恭喜用户%s获得%s", DesensitizationUtils.getShowName(CommonUtil.genUid()), prize[i]), randomImgBean.getList().get(i)));
                    }
                    if (list.size() > 0) {
                        // Stops any running barrage before the new list is set and playback
                        // restarts.
                        barrageView.setStop(true);
                        barrageView.setSentenceList(list);
                        barrageView.startBarrageView();
                    } else if (barrageRetries++ < 3) {
                        // An empty pairing requests again, up to three times. A null response
                        // stops the chain.
                        initBarrage();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Shows the ranking guide over the scroll view, rush image, countdown and rush button. isClose
     * is true when the session has already ended.
     */
    private void showRankGuide(boolean isClose) {
        // Posted to the scroll view's queue so the guide runs after the pending layout work and
        // can see the views' final positions.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                List<View> list = new ArrayList<>();
                list.add(scrollView);
                list.add(ivRushImage);
                list.add(tvRankTime);
                list.add(clRankRush);
                RankGuideUtil.showRankGuide1(mActivity, isClose, list);
            }
        });
    }

    /**
     * Handles every bound click. FastClickUtil drops rapid repeats per view id before the switch
     * runs.
     */
    @OnClick({R.id.tv_exchange_good_name_edit, R.id.tv_onclick_help, R.id.cl_rank_rush,
            R.id.cl_my_rank_rush, R.id.ar_draw_entrance, R.id.ar_fragment_entrance, R.id.iv_prize_got,
            R.id.svga_prize, R.id.ar_help_list_entrance,R.id.ll_ranking_help})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_exchange_good_name_edit:
                // Type 2 opens the fragment exchange editor. Other types edit the exchange info
                // when mId is set, choosing the skin or regular screen by Constant.IS_SKIN.
                if (mType == 2) {
                    FragmentExchangeInfoUpdateActivity.launch(mActivity, mId);
                } else {
                    if (mId != -1) {
                        if (Constant.IS_SKIN) {
                            ModifySkinOrderInfoActivity.start(this, mId);
                        } else {
                            ExchangeInfoUpdateActivity.start(this, mId);
                        }
                    }
                }
                break;

            case R.id.tv_onclick_help:
                // Shows a copy dialog with help text that Util builds from mId.
                DialogUtil.showRankingCopyDialog(getSupportFragmentManager(), Util.getHelpStr(mId));
                break;

            case R.id.cl_my_rank_rush:
                // status2 comes from the last getRushCard response. 1 offers the card behind a
                // rewarded video, 2 reports it already used, and 3 offers RafflePoolActivity to
                // get one. Any other value, including 0 before the first response, does nothing.
                switch (status2) {
                    case 1:
                        DialogUtil.showRankingRemindDialog(getSupportFragmentManager(), "", "", "确定使用冲刺卡吗？",
                                "看广告使用冲刺卡", "暂不使用", new RankingRemindDialog.Listener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        // useRushCard runs only from the reward callback, so the
                                        // card is spent only after the ad grants its reward.
                                        AdManage.getInstance().showRewardVideoAd(RankingActivity.this, new RewardVideoAdCallBackImpls() {
                                            @Override
                                            public void onReward() {
                                                reportWatchRewardVideoOnce();
                                                useRushCard();
                                            }
                                        });
                                    }
                                });
                        break;

                    case 2:
                        ToastUtil.show("冲刺卡本场次已经使用");
                        break;

                    case 3:
                        DialogUtil.showRankingRemindDialog(getSupportFragmentManager(), "冲刺卡", "用户使用冲刺卡可以随机获得 20~50层楼层", "", "前往获取", "", new RankingRemindDialog.Listener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                RafflePoolActivity.launch(mActivity);
                            }
                        });
                        break;

                    default:
                }
                break;

            case R.id.cl_rank_rush:
                doRushRank();
                break;
            case R.id.iv_prize_got:
                ToastUtil.show("本场已领垒楼奖励");
                break;
            // Same rule-page choice as the toolbar's right title.
            case R.id.ll_ranking_help: {
                String rankUrl;
                String ticketUrl;
                if (Constant.IS_SKIN) {
                    rankUrl = "http://www.rankapp.example/static/html/ranking_rule_jb_game.html";
                    ticketUrl = "http://www.rankapp.example/static/html/ticket_rule_jb_game.html";
                } else {
                    rankUrl = "http://www.rankapp.example/static/html/ranking_rule_jb_phone.html";
                    ticketUrl = "http://www.rankapp.example/static/html/ticket_rule_jb_phone.html";
                }
                startActivity(new Intent(RankingActivity.this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, mPid == 1 ? ticketUrl : rankUrl));
                break;
            }
            case R.id.svga_prize:
                // At 20 or more, the prize dialog opens. Below that, a dialog shows how many are
                // still needed (a count of 7 shows 13), and its confirm runs doRushRank.
                if (afterRankingCount >= 20) {
                    StatisticsHelper.onEvent(this, "ranking_20_send_skin");
                    showRanking20PrizeDialog();
                } else {
                    int need = 20 - afterRankingCount;
                    String prizeDes = Constant.IS_SKIN ? "同游戏高阶皮肤" : "同类型热门商品";
                    DialogUtil.showRankingUnder20Dialog(this, String.format("再垒<font color='#F25250'> %d </font>楼必得", need), prizeDes, false, new RankingUnder20Dialog.Listener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            doRushRank();
                        }
                    });
                }
                break;

            case R.id.ar_fragment_entrance:
                // Opens the puzzle screen with mPid and cType. cType is still null if no ranking
                // response has arrived yet.
                PuzzleComposeActivity.launch(mActivity, mPid, cType, 3);
                break;
            case R.id.ar_draw_entrance:
                DrawLotteryActivity.launch(mActivity, mPid, mId, mType, 1);
                break;
            case R.id.ar_help_list_entrance:
                // Fetches the helpers first; the dialog opens from the response.
                getRankHelpList();
                break;
        }
    }

    /**
     * Opens the 20-count prize dialog for this session. The product chosen there goes, with code 6
     * and sessionNum, to the skin or regular exchange info screen.
     */
    private void showRanking20PrizeDialog() {
        DialogUtil.showRanking20PrizeDialog(this, sessionNum, mPid, mType, new Ranking20PrizeDialog.Listener() {
            @Override
            public void onConfirm(Product prod) {
                if (Constant.IS_SKIN) {
                    SkinExchangeInfoActivity.start(RankingActivity.this, 6, prod, sessionNum);
                } else {
                    ExchangeInfoActivity.start(RankingActivity.this, 6, prod, sessionNum);
                }
            }
        });
    }

    /**
     * Spends one turn. Ended sessions (status 2 or 3) return at once. With takeCount above zero, a
     * rewarded video leads to addRank. With only limit left, the video is followed by addJump, and
     * addRank runs if the new takeCount is positive. With neither, a dialog names the next refresh
     * time.
     */
    private void doRushRank() {
        if (status == 2 || status == 3) return;
        if (takeCount > 0) {
            AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    reportWatchRewardVideoOnce();
                    addRank();
                }
            });
        } else {
            if (limit > 0) {
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        reportWatchRewardVideoOnce();
                        // takeCount is checked again inside the reward callback, since a reload on
                        // resume may already have changed it while the video played.
                        if (takeCount == 0) {
                            RankingModel.getInstance().addJump(RankingActivity.this, mId, true, new
                                    NewRankingCallBack() {
                                        @Override
                                        public void OnRankingInfo(NewRankingBean bean) {

                                            takeCount = bean.getTakeCount();
                                            if (takeCount > 0) {
                                                addRank();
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
                // Calendar.HOUR runs 0 to 11, so adding 12 after noon gives the 24-hour value, the
                // same as HOUR_OF_DAY; 3 PM gives 15. Hours 0-7 point to 08:00, 8-15 to 16:00, and
                // 16-23 to midnight.
                int nowHour = 0;
                Calendar calendar = Calendar.getInstance();
                if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                    nowHour = calendar.get(Calendar.HOUR);
                else
                    nowHour = calendar.get(Calendar.HOUR) + 12;
                if (nowHour <= 7) {
                    DialogUtil.showRankingTimeOutDialog(this, "啊噢~本时段的垒楼次数已经用完咯，<b><font color=\"#F25250\">08:00</font></b>会再次刷新垒楼次数，记得来保卫名次噢~", "确定");
                } else if (nowHour <= 15) {
                    DialogUtil.showRankingTimeOutDialog(this, "啊噢~本时段的垒楼次数已经用完咯，<b><font color=\"#F25250\">16:00</font></b>会再次刷新垒楼次数，记得来保卫名次噢~", "确定");
                } else {
                    DialogUtil.showRankingTimeOutDialog(this, "啊噢~本时段的垒楼次数已经用完咯，<b><font color=\"#F25250\">00:00</font></b>会再次刷新垒楼次数，记得来保卫名次噢~", "确定");
                }
            }
        }
    }

    /**
     * Refreshes status2, the rush image and cardId from the server, and is skipped for a
     * non-positive id. A null response leaves status2 and cardId as they were, although
     * mRushCardBean has already been cleared.
     */
    private void getRushCard() {
        if (mId <= 0) return;
        mRushCardBean = null;
        RankingModel.getInstance().getRushCard(this, String.valueOf(mId), true, new GetRushCardCallBack() {
            @Override
            public void onRushCard(RushCardBean rushCardBean) {
                if (rushCardBean == null) {
                    return;
                }
                mRushCardBean = rushCardBean;
                status2 = rushCardBean.getStatus();
                KLog.d("getRushCard  " + status2 + "  ");
                // Only status 1 shows the active rush image; every other value shows the grey one.
                if (status2 == 1) {
                    ivRushImage.setImageResource(R.mipmap.bg_my_rank_rush);
                } else {
                    ivRushImage.setImageResource(R.mipmap.zoom_gray);
                }
                RushCardBean.SprintCard sprintCard = rushCardBean.getSprintCard();
                if (sprintCard != null) {
                    cardId = sprintCard.getId();
                } else {
                    cardId = 0;
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads the helpers and shows them in a dialog. The first flag is true when limit is -1, which
     * freshFinishStatus sets once the session has ended. The dialog's action reopens the copy-help
     * dialog.
     */
    private void getRankHelpList() {
        RankingModel.getInstance().getRankHelpList(this, mId, new Callable<List<RankHelpListInfo>>() {
            @Override
            public void call(List<RankHelpListInfo> list) {
                DialogUtil.showHelpListDialog(getSupportFragmentManager(), limit == -1, list, new SimpleListener() {
                    @Override
                    public void onListen() {
                        DialogUtil.showRankingCopyDialog(getSupportFragmentManager(), Util.getHelpStr(mId));
                    }
                });
            }
        });
    }

    /**
     * Session state from the last ranking response. 2 and 3 count as ended, only 2 claims a reward
     * in getRankInfo, and useRushCard reads it without updating it.
     */
    private int status;
    /**
     * Rush card state from getRushCard, read by the my-rank click.
     */
    private int status2;

    /**
     * Loads the whole ranking and redraws the screen. isRefresh false is the onResume path: it
     * also fetches the fragment count, draws random online flags and restarts the poll. isRefresh
     * true comes from pull-to-refresh and the countdown end, and carries online flags over from
     * itemList. The flag goes inverted as getRankingList's third argument.
     */
    private void getRankInfo(boolean isRefresh) {
        RankingModel.getInstance().getRankingList(this, mId, !isRefresh, true, new NewRankingCallBack() {
            @Override
            public void OnRankingInfo(NewRankingBean bean) {
                if (bean == null) {
                    return;
                }
                mType = bean.getType();
                // initProductType must run before getFragmentCount, which reads cType.
                initProductType(mType);
                if (!isRefresh) {
                    getFragmentCount();
                }
                if (!TextUtils.isEmpty(bean.getName())) {
                    // In the non-skin build, one specific prize name is shown with different text;
                    // any other name is shown after the prefix as received.
                    if (!Constant.IS_SKIN && TextUtils.equals("60点券", bean.getName())) {
                        mExchangeName.setText("奖品:60福券");
                    } else {
                        mExchangeName.setText("奖品:" + bean.getName());
                    }
                }
                if (bean.getJumpInfo() != null) {
                    NewRankingBean.JumpInfo jumpInfo = bean.getJumpInfo();
                    tvMyNum.setText(jumpInfo.getPosition() + "");
                    ImageUtils.loadCornersImage(ivMyIcon, jumpInfo.getImg(), 8);
                    // Both counts start equal on load, so the next action is measured from this
                    // value for the 20 threshold.
                    beforeRankingCount = jumpInfo.getCount();
                    tvMyCount.setText(String.valueOf(jumpInfo.getCount()));
                    // When there are more than ten entries, only the entry at index 10 is removed,
                    // so a list of 12 becomes 11.
                    if (bean.getList().size() > 10) {
                        bean.getList().remove(10);
                    }
                    position = jumpInfo.getPosition();
                    afterRankingCount = beforeRankingCount;
                }
                status = bean.getStatus();
                // Ended session: the guide closes, the action views are hidden and every row goes
                // offline.
                if (status == 3 || status == 2) {
                    showRankGuide(true);
                    freshFinishStatus();
                    for (int i = 0; i < bean.getList().size(); i++) {
                        bean.getList().get(i).setOnline(false);
                    }
                    itemList.clear();
                    itemList.addAll(bean.getList());
                    // Only status 2 claims the reward. A rank above 10 with a non-negative amount
                    // shows the result dialog. A rank of 10 or better with draws left shows the
                    // draw entrance and its dialog.
                    if (status == 2) {
                        // 活动结束，有奖励
                        RankingModel.getInstance().receiveReward(RankingActivity.this,
                                String.valueOf(bean.getId()), String.valueOf(bean.getType()), new RankingResultCallBack() {
                                    @Override
                                    public void onCallBack(RankingResultBean resultBean) {
                                        if (null != resultBean) {
                                            if (resultBean.getRanking() > 10
                                                    && resultBean.getGetIntegral() >= 0) {
                                                // 排名大于10，有福券奖励
                                                DialogUtil.showRankingResultDialog(RankingActivity.this, String.valueOf(resultBean.getRanking()), resultBean.getGetIntegral(), null);
                                            } else if (resultBean.getRanking() <= 10
                                                    && resultBean.getDrawCount() > 0) {
                                                // 前10名，有抽奖机会
                                                initDrawEntrance(true, resultBean.getRanking());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    }
                } else {
                    // Carries flags across reloads. Rows matching an old entry by name and id go
                    // online when their count grew and otherwise keep the old flag. The row named
                    // 我 whose id equals the stored uid is always online. Rows with no match keep
                    // the flag they arrived with.
                    if (isRefresh) {
                        for (int i = 0; i < itemList.size(); i++) {
                            NewRankingBean.Item item = itemList.get(i);
                            for (int j = 0; j < bean.getList().size(); j++) {
                                NewRankingBean.Item item1 = bean.getList().get(j);
                                if (item.getName().equals(item1.getName())
                                        && Objects.equals(item.getId(), item1.getId())) {
                                    if (bean.getList().get(j).getName().equals("我") && SpUser.getUserInfo().getUid().equals(bean.getList().get(j).getId() + "")) {
                                        bean.getList().get(j).setOnline(true);
                                        continue;
                                    }
                                    if (item1.getCount() > item.getCount()) {
                                        bean.getList().get(j).setOnline(true);
                                    } else {
                                        bean.getList().get(j).setOnline(item.isOnline());
                                    }
                                }
                            }
                        }
                    } else {
                        // On a fresh load, every other row gets a coin-flip online flag from
                        // Random, while the user's own row stays online.
                        Random random = new Random();
                        for (int i = 0; i < bean.getList().size(); i++) {
                            if (bean.getList().get(i).getName().equals("我") && SpUser.getUserInfo().getUid().equals(bean.getList().get(i).getId() + "")) {
                                bean.getList().get(i).setOnline(true);
                                continue;
                            }
                            bean.getList().get(i).setOnline(random.nextBoolean());
                        }
                    }
                    itemList.clear();
                    itemList.addAll(bean.getList());
                    showRankGuide(false);
                    // arg1 carries whole seconds, since countDown is divided by 1000; 90061000
                    // gives 90061.
                    Message message = mHandler.obtainMessage();
                    message.arg1 = bean.getCountDown() / 1000;
                    // The 24-hour notice appears once per session number, and only when fewer than
                    // 86400 seconds remain.
                    if (message.arg1 < 60 * 60 * 24 && !SpNotice.isRanking24HourNoticed(bean.getNum()) && status != 3) {
                        DialogUtil.showRankingRushDialog(RankingActivity.this, "冲刺阶段", "恭喜用户进入本场次的最后24小时。 " +
                                "将为你开启好友助力获得无限垒楼模式。 祝你可以挺进前十获得兑换奖品。", "确定", bean.getNum());
                    }
                    // Clearing queued ticks first keeps a single countdown chain, however often
                    // the screen reloads.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendMessageDelayed(message, 1000);
                    takeCount = bean.getTakeCount();
                    limit = bean.getLimit();
                    int nowHour = 0;
                    int time = message.arg1;
                    tvRankTakeCount.setVisibility(View.VISIBLE);
                    tvOnclickRush.setVisibility(View.VISIBLE);
                    // Under 24 hours, the help button and helpers entrance appear and the rush
                    // button takes the small background with no side margins. Otherwise it takes
                    // the big background with margins.
                    if (time < 60 * 60 * 24) {
                        tvOnclickHelp.setVisibility(View.VISIBLE);
                        clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_small);
                        helpListEntrance.setVisibility(View.VISIBLE);
                        setRankRushBtnMargin(false);
                    } else {
                        tvOnclickHelp.setVisibility(View.GONE);
                        clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_big);
                        helpListEntrance.setVisibility(View.GONE);
                        setRankRushBtnMargin(true);
                    }
                    // Shows the remaining turns when limit is above zero. Otherwise it shows the
                    // next refresh hour, using the same hour bands as doRushRank.
                    if (limit > 0) {
                        tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                            nowHour = calendar.get(Calendar.HOUR);
                        else
                            nowHour = calendar.get(Calendar.HOUR) + 12;
                        if (nowHour <= 7) {
                            tvRankTakeCount.setText("次数将在08:00之后刷新");
                        } else if (nowHour <= 15) {
                            tvRankTakeCount.setText("次数将在16:00之后刷新");
                        } else {
                            tvRankTakeCount.setText("次数将在次日00:00刷新");
                        }
                    }
                    // The poll restarts only on the onResume path; refreshes keep the running one.
                    if (!isRefresh) {
                        checkOnline();
                    }
                }
                // Rows 0 to 2 fill the podium, so the list must hold at least four entries: three
                // are removed afterwards and the last remaining one is read for lastCount.
                NewRankingBean.Item item = bean.getList().get(0);
                ImageUtils.loadImg2(mFirstIcon, item.getImg());
                tvFirstName.setText(item.getName());
                tvFirstCount.setText(String.valueOf(item.getCount()));
                // The row named 我 shows its online tag while the session runs and hides it once
                // ended. Other rows follow their own online flag.
                if (item.getName().equals("我")) {
                    if (status != 3 && status != 2) {
                        firstOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        firstOnlineTag.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (item.isOnline()) {
                        firstOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        firstOnlineTag.setVisibility(View.INVISIBLE);
                    }
                }

                NewRankingBean.Item item2 = bean.getList().get(1);
                ImageUtils.loadImg2(mSecondIcon, item2.getImg());
                tvSecondName.setText(item2.getName());
                tvSecondCount.setText(String.valueOf(item2.getCount()));
                if (item2.getName().equals("我")) {
                    if (status != 3 && status != 2) {
                        secondOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        secondOnlineTag.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (item2.isOnline()) {
                        secondOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        secondOnlineTag.setVisibility(View.INVISIBLE);
                    }
                }

                NewRankingBean.Item item3 = bean.getList().get(2);
                ImageUtils.loadImg2(mThirdIcon, item3.getImg());
                tvThirdName.setText(item3.getName());
                tvThirdCount.setText(String.valueOf(item3.getCount()));
                if (item3.getName().equals("我")) {
                    if (status != 3 && status != 2) {
                        thirdOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        thirdOnlineTag.setVisibility(View.GONE);
                    }
                } else {
                    if (item3.isOnline()) {
                        thirdOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        thirdOnlineTag.setVisibility(View.GONE);
                    }
                }
                // Removing index 0 three times drops the podium rows, so the adapter starts from
                // the fourth entry.
                bean.getList().remove(0);
                bean.getList().remove(0);
                bean.getList().remove(0);
                rankingListAdapter.setStatus(status);
                rankingListAdapter.setNewData(bean.getList());
                // Keeps the count of the last remaining row for onBackPressed.
                lastCount = bean.getList().get(bean.getList().size() - 1).getCount();
                sessionNum = bean.getNum();
                mTvTitleName.setText(bean.getNum());
                // Runs on every load: the session image goes into the draw-entrance animation, and
                // the entrance visibility is rechecked without a dialog.
                initDrawEntranceImage(bean.getImg());
                initDrawEntrance(false, 0);

                // The treasure box is updated after the counts and status above are set, because
                // it reads afterRankingCount and status.
                initFloatBox();
                finishRefresh();
            }

            @Override
            public void onError() {
                // Errors only end the refresh spinner; the views keep their previous content.
                finishRefresh();
            }
        });
    }

    /**
     * Asks the server whether the treasure box may show. Only result code 1 changes it, a null
     * result leaves it alone, and an error hides all three views.
     */
    private void initFloatBox() {
        RankingModel.getInstance().canPopTower(new CommonCallBack<Result>() {
            @Override
            public void onCallBack(Result result) {
                if (result == null) {
                    return;
                }
                if (result.getResultCode() == 1) {
                    if (status == 3 || status == 2) {
                        ivPrizeGot.setVisibility(View.GONE);
                        svgaPrize.setVisibility(View.GONE);
                        tvPrizeNum.setVisibility(View.GONE);
                    } else {
                        // At 20 or more, the box shows the opening animation when SpRanking has no
                        // prize flag for this session, or the got icon when it has one. Below 20
                        // it shows a looping animation with progress text such as 7/20.
                        if (afterRankingCount >= 20) {
                            if (!SpRanking.getPrize(sessionNum)) {
                                svgaPrize.setVisibility(View.VISIBLE);
                                tvPrizeNum.setVisibility(View.GONE);
                                ivPrizeGot.setVisibility(View.GONE);
                                SVGAParser svgaParser = new SVGAParser(RankingActivity.this);
                                svgaParser.decodeFromAssets("open_treasure.svga", new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                        // Decoding completes asynchronously, so the view is
                                        // checked before use.
                                        if (svgaPrize != null) {
                                            svgaPrize.setVideoItem(svgaVideoEntity);
                                            svgaPrize.setVisibility(View.VISIBLE);
                                            // setLoops(0) makes the SVGA animation repeat without
                                            // end.
                                            svgaPrize.setLoops(0);
                                            svgaPrize.startAnimation();
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, (sd) -> {
                                });
                            } else {
                                svgaPrize.setVisibility(View.GONE);
                                tvPrizeNum.setVisibility(View.GONE);
                                ivPrizeGot.setVisibility(View.VISIBLE);
                            }
                        } else {
                            svgaPrize.setVisibility(View.VISIBLE);
                            tvPrizeNum.setVisibility(View.VISIBLE);
                            tvPrizeNum.setText(afterRankingCount + "/20");
                            ivPrizeGot.setVisibility(View.GONE);
                            SVGAParser svgaParser = new SVGAParser(RankingActivity.this);
                            svgaParser.decodeFromAssets("flow_treasure.svga", new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    if (svgaPrize != null) {
                                        svgaPrize.setVideoItem(svgaVideoEntity);
                                        svgaPrize.setVisibility(View.VISIBLE);
                                        svgaPrize.setLoops(0);
                                        svgaPrize.startAnimation();
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            }, (sd) -> {
                            });
                        }
                    }
                }
            }

            @Override
            public void onError() {
                if (ivPrizeGot != null) {
                    ivPrizeGot.setVisibility(View.GONE);
                }
                if (svgaPrize != null) {
                    svgaPrize.setVisibility(View.GONE);
                }
                if (tvPrizeNum != null) {
                    tvPrizeNum.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * true gives the button 44 dp left and 40 dp right margins, and false clears both. The cast
     * requires clRankRush to sit inside a LinearLayout.
     */
    private void setRankRushBtnMargin(boolean marginRight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) clRankRush.getLayoutParams();
        if (marginRight) {
            params.leftMargin = DpAndPx.dip2px(44);
            params.rightMargin = DpAndPx.dip2px(40);
        } else {
            params.leftMargin = 0;
            params.rightMargin = 0;
        }
        clRankRush.setLayoutParams(params);
    }

    /**
     * Switches the screen to its ended state. Setting takeCount and limit to -1 leaves doRushRank
     * with no turns and gives getRankHelpList its ended flag. Hiding rlBottomRush makes
     * onBackPressed close at once. The help button stays visible but stops taking clicks.
     */
    private void freshFinishStatus() {
        takeCount = -1;
        limit = -1;
        rlBottomRush.setVisibility(View.GONE);
        tvRankTakeCount.setVisibility(View.GONE);
        tvOnclickRush.setVisibility(View.GONE);
        tvOnclickHelp.setVisibility(View.VISIBLE);
        tvOnclickHelp.setClickable(false);
        helpListEntrance.setVisibility(View.VISIBLE);
        goodsOrderEditEntrance.setVisibility(View.GONE);
        rankRushLayout.setVisibility(View.GONE);
        // The draw entrance is rechecked without a dialog.
        initDrawEntrance(false, 0);
    }

    /**
     * Spends one turn on the server, then reloads the list and redraws it like getRankInfo,
     * without the guide, the countdown reset or the reward claim. A null or failed response at
     * either step leaves the screen as it was.
     */
    private void addRank() {
        RankingModel.getInstance().jumpRanking(this, mId, true, new NewRankingCallBack() {
            @Override
            public void OnRankingInfo(NewRankingBean bean) {
                if (bean == null) {
                    return;
                }
                // The jump response only confirms success; the redraw uses this second request.
                RankingModel.getInstance().getRankingList(mActivity, mId, false, true, new NewRankingCallBack() {
                    @Override
                    public void OnRankingInfo(NewRankingBean bean) {
                        if (bean == null) {
                            return;
                        }
                        if (bean.getJumpInfo() != null) {
                            NewRankingBean.JumpInfo jumpInfo = bean.getJumpInfo();
                            tvMyNum.setText(jumpInfo.getPosition() + "");
                            ImageUtils.loadCornersImage(ivMyIcon, jumpInfo.getImg(), 8);
                            tvMyCount.setText(String.valueOf(jumpInfo.getCount()));
                            afterRankingCount = jumpInfo.getCount();
                            // The prize dialog opens only on the step that crosses 20.
                            // beforeRankingCount then moves up so the dialog does not open again.
                            if (afterRankingCount >= 20 && beforeRankingCount < 20) {
                                showRanking20PrizeDialog();
                            }
                            beforeRankingCount = afterRankingCount;
                            if (bean.getList().size() > 10) {
                                bean.getList().remove(10);
                            }
                        }
                        status = bean.getStatus();
                        if (status == 3 || status == 2) {
                            freshFinishStatus();
                            for (int i = 0; i < bean.getList().size(); i++) {
                                bean.getList().get(i).setOnline(false);
                            }
                            itemList.clear();
                            itemList.addAll(bean.getList());
                        } else {
                            // Same carry-over of online flags as a pull-to-refresh in getRankInfo.
                            for (int i = 0; i < itemList.size(); i++) {
                                NewRankingBean.Item item = itemList.get(i);
                                for (int j = 0; j < bean.getList().size(); j++) {
                                    NewRankingBean.Item item1 = bean.getList().get(j);
                                    if (item.getName().equals(item1.getName())
                                            && Objects.equals(item.getId(), item1.getId())) {
                                        if (bean.getList().get(j).getName().equals("我") && SpUser.getUserInfo().getUid().equals(bean.getList().get(j).getId() + "")) {
                                            bean.getList().get(j).setOnline(true);
                                            continue;
                                        }
                                        KLog.d("RankingStatus  " + item1.getCount() + "  " + item.getCount());
                                        if (item1.getCount() > item.getCount()) {
                                            bean.getList().get(j).setOnline(true);
                                        } else {
                                            bean.getList().get(j).setOnline(item.isOnline());
                                        }
                                    }
                                }
                            }
                            itemList.clear();
                            itemList.addAll(bean.getList());
                            takeCount = bean.getTakeCount();
                            limit = bean.getLimit();
                            int nowHour = 0;
                            // Visibility rules match getRankInfo and use this response's
                            // countdown, but the countdown Handler is not restarted here.
                            int time = bean.getCountDown() / 1000;
                            tvRankTakeCount.setVisibility(View.VISIBLE);
                            tvOnclickRush.setVisibility(View.VISIBLE);
                            if (time < 60 * 60 * 24) {
                                tvOnclickHelp.setVisibility(View.VISIBLE);
                                clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_small);
                                helpListEntrance.setVisibility(View.VISIBLE);
                                setRankRushBtnMargin(false);
                            } else {
                                tvOnclickHelp.setVisibility(View.GONE);
                                clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_big);
                                helpListEntrance.setVisibility(View.GONE);
                                setRankRushBtnMargin(true);
                            }
                            if (limit > 0) {
                                tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                            } else {
                                Calendar calendar = Calendar.getInstance();
                                if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                                    nowHour = calendar.get(Calendar.HOUR);
                                else
                                    nowHour = calendar.get(Calendar.HOUR) + 12;
                                if (nowHour <= 7) {
                                    tvRankTakeCount.setText("次数将在08:00之后刷新");
                                } else if (nowHour <= 15) {
                                    tvRankTakeCount.setText("次数将在16:00之后刷新");
                                } else {
                                    tvRankTakeCount.setText("次数将在次日00:00刷新");
                                }
                            }
                        }
                        NewRankingBean.Item item = bean.getList().get(0);
                        ImageUtils.loadImg2(mFirstIcon, item.getImg());
                        tvFirstName.setText(item.getName());
                        tvFirstCount.setText(String.valueOf(item.getCount()));

                        if (item.getName().equals("我")) {
                            if (status != 3 && status != 2) {
                                firstOnlineTag.setVisibility(View.VISIBLE);
                            } else {
                                firstOnlineTag.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (item.isOnline()) {
                                firstOnlineTag.setVisibility(View.VISIBLE);
                            } else {
                                firstOnlineTag.setVisibility(View.INVISIBLE);
                            }
                        }

                        NewRankingBean.Item item2 = bean.getList().get(1);
                        ImageUtils.loadImg2(mSecondIcon, item2.getImg());
                        tvSecondName.setText(item2.getName());
                        tvSecondCount.setText(String.valueOf(item2.getCount()));

                        if (item2.getName().equals("我")) {
                            if (status != 3 && status != 2) {
                                secondOnlineTag.setVisibility(View.VISIBLE);
                            } else {
                                secondOnlineTag.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (item2.isOnline()) {
                                secondOnlineTag.setVisibility(View.VISIBLE);
                            } else {
                                secondOnlineTag.setVisibility(View.INVISIBLE);
                            }
                        }

                        NewRankingBean.Item item3 = bean.getList().get(2);
                        ImageUtils.loadImg2(mThirdIcon, item3.getImg());
                        tvThirdName.setText(item3.getName());
                        tvThirdCount.setText(String.valueOf(item3.getCount()));

                        if (item3.getName().equals("我")) {
                            if (status != 3 && status != 2) {
                                thirdOnlineTag.setVisibility(View.VISIBLE);
                            } else {
                                thirdOnlineTag.setVisibility(View.GONE);
                            }
                        } else {
                            if (item3.isOnline()) {
                                thirdOnlineTag.setVisibility(View.VISIBLE);
                            } else {
                                thirdOnlineTag.setVisibility(View.GONE);
                            }
                        }
                        // The podium rows are dropped before the adapter gets the list. lastCount
                        // is not updated on this path.
                        bean.getList().remove(0);
                        bean.getList().remove(0);
                        bean.getList().remove(0);
                        rankingListAdapter.setStatus(status);
                        rankingListAdapter.setNewInstance(bean.getList());
                        initFloatBox();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Parses the rank shown in tvMyNum, or returns -1 when the view is already gone.
     */
    private int getCurrentRankPosition() {
        if (tvMyNum == null) {
            return -1;
        }
        return Util.string2Int(tvMyNum.getText().toString());
    }


    /**
     * Spends the sprint card cardId on the server and redraws from the response, then reloads the
     * card state and the treasure box.
     */
    private void useRushCard() {
        if (mId <= 0) {
            return;
        }
        RankingModel.getInstance().useRushCard(this, String.valueOf(mId), String.valueOf(cardId), true, new NewRankingCallBack() {
            @Override
            public void OnRankingInfo(NewRankingBean bean) {
                if (bean == null) {
                    return;
                }
                if (bean.getJumpInfo() != null) {
                    NewRankingBean.JumpInfo jumpInfo = bean.getJumpInfo();
                    tvMyNum.setText(jumpInfo.getPosition() + "");
                    ImageUtils.loadCornersImage(ivMyIcon, jumpInfo.getImg(), 8);
                    afterRankingCount = jumpInfo.getCount();

                    try {
                        // The gain is the new count minus the count still on screen, because
                        // tvMyCount is updated only after this call: 12 shown and 40 returned
                        // gives 28. The rank comes from tvMyNum, which is already updated. Any
                        // exception while showing the dialog is printed and the redraw continues.
                        DialogUtil.showRankingRushResultDialog(RankingActivity.this, jumpInfo.getCount() - Util.string2Int(tvMyCount.getText().toString()),
                                Util.string2Int(tvMyNum.getText().toString()), () -> {
                                    // The 20 threshold check waits for the result dialog's
                                    // callback, so the prize dialog follows it.
                                    if (afterRankingCount >= 20 && beforeRankingCount < 20) {
                                        showRanking20PrizeDialog();
                                    }
                                    beforeRankingCount = afterRankingCount;
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvMyCount.setText(String.valueOf(jumpInfo.getCount()));
                    if (bean.getList().size() > 10) {
                        bean.getList().remove(10);
                    }
                    position = jumpInfo.getPosition();
                }
                // status is not read from this response; the value from the last getRankInfo or
                // addRank decides.
                if (status == 3 || status == 2) {
                    freshFinishStatus();
                    for (int i = 0; i < bean.getList().size(); i++) {
                        bean.getList().get(i).setOnline(false);
                    }
                    itemList.clear();
                    itemList.addAll(bean.getList());
                } else {
                    // Same carry-over of online flags as addRank, matching rows by name and id.
                    for (int i = 0; i < itemList.size(); i++) {
                        NewRankingBean.Item item = itemList.get(i);
                        for (int j = 0; j < bean.getList().size(); j++) {
                            NewRankingBean.Item item1 = bean.getList().get(j);
                            if (item.getName().equals(item1.getName())
                                    && item.getId() == item1.getId()) {
                                if (bean.getList().get(j).getName().equals("我") && SpUser.getUserInfo().getUid().equals(bean.getList().get(j).getId() + "")) {
                                    bean.getList().get(j).setOnline(true);
                                    continue;
                                }
                                if (item1.getCount() > item.getCount()) {
                                    bean.getList().get(j).setOnline(true);
                                } else {
                                    bean.getList().get(j).setOnline(item.isOnline());
                                }
                            }
                        }
                    }
                    itemList.clear();
                    itemList.addAll(bean.getList());
                    takeCount = bean.getTakeCount();
                    limit = bean.getLimit();
                    int nowHour = 0;
                    int time = bean.getCountDown() / 1000;
                    tvRankTakeCount.setVisibility(View.VISIBLE);
                    tvOnclickRush.setVisibility(View.VISIBLE);
                    if (time < 60 * 60 * 24) {
                        tvOnclickHelp.setVisibility(View.VISIBLE);
                        clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_small);
                        helpListEntrance.setVisibility(View.VISIBLE);
                        setRankRushBtnMargin(false);
                    } else {
                        tvOnclickHelp.setVisibility(View.GONE);
                        clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_big);
                        helpListEntrance.setVisibility(View.GONE);
                        setRankRushBtnMargin(true);
                    }
                    if (limit > 0) {
                        tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                            nowHour = calendar.get(Calendar.HOUR);
                        else
                            nowHour = calendar.get(Calendar.HOUR) + 12;
                        if (nowHour <= 7) {
                            tvRankTakeCount.setText("次数将在08:00之后刷新");
                        } else if (nowHour <= 15) {
                            tvRankTakeCount.setText("次数将在16:00之后刷新");
                        } else {
                            tvRankTakeCount.setText("次数将在次日00:00刷新");
                        }
                    }
                }
                NewRankingBean.Item item = bean.getList().get(0);
                ImageUtils.loadImg2(mFirstIcon, item.getImg());
                tvFirstName.setText(item.getName());
                tvFirstCount.setText(String.valueOf(item.getCount()));
                if (item.getName().equals("我")) {
                    if (status != 3 && status != 2) {
                        firstOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        firstOnlineTag.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (item.isOnline()) {
                        firstOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        firstOnlineTag.setVisibility(View.INVISIBLE);
                    }
                }
                NewRankingBean.Item item2 = bean.getList().get(1);
                ImageUtils.loadImg2(mSecondIcon, item2.getImg());
                tvSecondName.setText(item2.getName());
                tvSecondCount.setText(String.valueOf(item2.getCount()));
                if (item2.getName().equals("我")) {
                    if (status != 3 && status != 2) {
                        secondOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        secondOnlineTag.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (item2.isOnline()) {
                        secondOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        secondOnlineTag.setVisibility(View.INVISIBLE);
                    }
                }
                NewRankingBean.Item item3 = bean.getList().get(2);
                ImageUtils.loadImg2(mThirdIcon, item3.getImg());
                tvThirdName.setText(item3.getName());
                tvThirdCount.setText(String.valueOf(item3.getCount()));
                if (item3.getName().equals("我")) {
                    if (status != 3 && status != 2) {
                        thirdOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        thirdOnlineTag.setVisibility(View.GONE);
                    }
                } else {
                    if (item3.isOnline()) {
                        thirdOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        thirdOnlineTag.setVisibility(View.GONE);
                    }
                }
                // The podium rows are removed so the adapter starts from the fourth entry, and
                // lastCount is refreshed as in getRankInfo.
                bean.getList().remove(0);
                bean.getList().remove(0);
                bean.getList().remove(0);
                rankingListAdapter.setStatus(status);
                rankingListAdapter.setNewData(bean.getList());
                lastCount = bean.getList().get(bean.getList().size() - 1).getCount();
                // Reloads status2 and cardId now that the card has been spent.
                getRushCard();
                initFloatBox();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Used when no session id arrived: shows a toast pointing to the exchange records and closes
     * the screen.
     */
    private void noFindExchangeInfo() {
        ToastUtil.show("查询不到您的兑奖信息或商品已下架，您可从\"我的\"->\"兑换记录\"查询哦");
        finish();
    }

    /**
     * Starts the screen with its session id and pid. NEW_TASK lets callers pass a context that is
     * not an activity.
     */
    public static void launch(Context context, int id, int pid) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_PID, pid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * After a draw, the draw entrance and the fragment count are refreshed without a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onDrawDone event) {
        initDrawEntrance(false, 0);
        getFragmentCount();
    }

    /**
     * Finishing the ranking guide spends one turn through addRank, with no rewarded video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onRankGuideFinished event) {
        addRank();
    }

    /**
     * Any exchange event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeEvent(ExchangeEvent event) {
        finish();
    }

    private Message mMessage;
    // Ticks the session countdown once per second; refreshes the ranking when it reaches zero
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onDestroy clears tvRankTime first, so a tick already dispatched stops here.
            if (tvRankTime == null)
                return;
            // Splits the seconds into hh:mm:ss: 3725 gives 01:02:05. Hours are not capped at 24,
            // so 90061 gives 25:01:01.
            tvRankTime.setText(String.format("%02d:%02d:%02d", msg.arg1 / 3600, (msg.arg1 % 3600) / 60,
                    ((msg.arg1 % 3600) % 60)));
            // The next tick carries the count minus one.
            mMessage = obtainMessage();
            mMessage.arg1 = --msg.arg1;
            // At zero, the screen is marked ended and reloaded as a refresh. That reload starts a
            // new countdown from the server's value if the session still runs.
            if (mMessage.arg1 > 0)
                sendMessageDelayed(mMessage, 1000);
            else {
                tvRankTime.setText("00:00:00");
                freshFinishStatus();
                getRankInfo(true);
                if (mHandler != null)
                    mHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * Clears tvRankTime before removing messages so no tick can write to it, then stops the draw
     * animation, unregisters from EventBus and disposes the poll.
     */
    @Override
    protected void onDestroy() {
        tvRankTime = null;
        if (drawEntrance != null && drawEntrance.isAnimating())
            drawEntrance.stopAnimation();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBusHelper.unregister(this);
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroy();
    }

    /**
     * Ends the pull-to-refresh spinner only while one is running.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.finishRefresh();
    }

    /**
     * Shows the draw entrance when the rank on screen is 10 or better ("7" passes, "12" hides it)
     * and the server reports draws for mPid and cType. With showDialog it also opens the
     * end-of-session draw dialog with the count and rank. A negative mPid returns without changing
     * visibility.
     */
    private void initDrawEntrance(boolean showDialog, int rank) {
        if (Util.string2Int(tvMyNum.getText().toString()) <= 10) {
            if (mPid < 0) return;

            RankingModel.getInstance().getDrawCount(mPid, cType, new Callable<Integer>() {
                @Override
                public void call(Integer count) {
                    if (count > 0) {
                        drawEntrance.setVisibility(View.VISIBLE);
                        if (showDialog) {
                            showRankEndDrawDialog(count, rank);
                        }
                    } else {
                        drawEntrance.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            drawEntrance.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the session image, or the bundled ticket image when mPid is 1, with rounded corners of
     * 12. It injects the image under the key pic_item into the draw-entrance SVGA and shows frame
     * 1 without playing. Glide's submit().get() blocks until the bitmap is ready, so the load runs
     * on a new thread, and any failure is only printed.
     */
    private void initDrawEntranceImage(String img) {
        KLog.e("initDrawEntranceImage  " + img);
        if (TextUtils.isEmpty(img))
            return;
        new Thread(() -> {
            try {
                Bitmap icon;
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform( 12));
                if (mPid == 1) {
                    icon = Glide.with(RankingActivity.this)
                            .asBitmap()
                            .load(R.mipmap.ticket)
                            .apply(options)
                            .submit().get();
                } else {
                    icon = Glide.with(RankingActivity.this)
                            .asBitmap()
                            .load(img)
                            .apply(options)
                            .submit().get();
                }
                // Decoding and the view update go back to the UI thread.
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser.Companion.shareParser().decodeFromAssets("draw_entrance.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            dynamicEntity.setDynamicImage(icon, "pic_item");
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                            if (drawEntrance != null) {
                                drawEntrance.setImageDrawable(drawable);
                                drawEntrance.stepToFrame(1, true);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, (sd) -> {
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Shows the fragment entrance only when at least one fragment count is above zero, with the
     * remaining time from countDown as its text. A null, empty or all-zero map hides it; the
     * request is made with a null context.
     */
    private void getFragmentCount() {
        RankingModel.getInstance().getFragmentCount(null, mPid, cType, new Callable<FragmentCountBean>() {
            @Override
            public void call(FragmentCountBean fragmentCountBean) {
                if (fragmentCountBean == null || fragmentCountBean.getFragments() == null || fragmentCountBean.getFragments().size() <= 0) {
                    fragmentEntrance.setVisibility(View.GONE);
                    return;
                }

                Iterator<Integer> iterator = fragmentCountBean.getFragments().values().iterator();
                boolean flag = false;
                while (iterator.hasNext()) {
                    if (iterator.next() > 0) {
                        flag = true;
                        break;
                    }
                }
                fragmentEntrance.setVisibility(flag ? View.VISIBLE : View.GONE);
                if (flag) {
                    String time = DateUtil.longTimeToDay(fragmentCountBean.getCountDown());
                    // When the time text holds a day count, it is cut at its first space, keeping
                    // only the leading part.
                    if (!TextUtils.isEmpty(time) && time.contains("天")) {
                        time = time.substring(0, time.indexOf(" "));
                    }
                    fragmentEntranceTimeTv.setText(time);
                } else {
                    fragmentEntranceTimeTv.setText("");
                }
            }
        });
    }

    /**
     * The dialog's action opens the lottery screen with the same arguments as the draw entrance.
     */
    private void showRankEndDrawDialog(int count, int rank) {
        DialogUtil.showRankEndDrawDialog(getSupportFragmentManager(), count, rank, new SimpleListener() {
            @Override
            public void onListen() {
                DrawLotteryActivity.launch(mActivity, mPid, mId, mType, 1);
            }
        });
    }

    /**
     * Back may be held by a retention dialog. It is skipped when tvMyNum is gone or rlBottomRush
     * is hidden, which freshFinishStatus does for ended sessions.
     */
    @Override
    public void onBackPressed() {
        int rank = getCurrentRankPosition();
        if (rank == -1 || rlBottomRush.getVisibility() == View.GONE) {
            super.onBackPressed();
            return;
        }
        // With no count of the user's own yet, the dialog shows lastCount + 1. Answer 0 runs
        // doRushRank; anything else closes the screen.
        if (beforeRankingCount == 0) {
            //一下楼都没垒
            StatisticsHelper.onEvent(RankingActivity.this, "ranking_exit_0_count_dialog_show");
            String str = "再垒<font color=\"#EA598E\">" + (lastCount + 1) + "</font>层必进入前十";
            DialogUtil.showRankRetainDialog(getSupportFragmentManager(), str, "继续垒搂", true, new Callable<Integer>() {
                @Override
                public void call(Integer object) {
                    if (object == 0) {
                        StatisticsHelper.onEvent(RankingActivity.this, "ranking_exit_0_count_dialog_continue");
                        doRushRank();
                    } else {
                        finish();
                    }
                }
            });
            return;
        }
        // With turns left, the text depends on whether the rank on screen is worse than 10: limit
        // 3 at rank 14 shows the first text with 3. Both dialogs run doRushRank on 0.
        if (limit > 0) {
            if (rank > 10) {
                // 前10名之外的人
                String str = "今日还剩" + limit + "层可垒<br/><br/>垒满后<font color=\"#EA598E\">100%</font>进前十";
                DialogUtil.showRankRetainDialog(getSupportFragmentManager(), str, "继续垒搂", true, new Callable<Integer>() {
                    @Override
                    public void call(Integer object) {
                        if (object == 0) {
                            doRushRank();
                        } else {
                            finish();
                        }
                    }
                });
            } else {
                // 前10名内的人
                String str = "您快被其他小伙伴挤出前十啦<br/><br/>再垒"
                        + limit + "次<font color=\"#EA598E\">必得</font>兑换资格";
                DialogUtil.showRankRetainDialog(getSupportFragmentManager(), str, "继续垒搂", true, new Callable<Integer>() {
                    @Override
                    public void call(Integer object) {
                        if (object == 0) {
                            doRushRank();
                        } else {
                            finish();
                        }
                    }
                });
            }
        } else {
            // No turns left: the text follows the hour band, and either answer closes the screen.
            int nowHour = 0;
            Calendar calendar = Calendar.getInstance();
            if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                nowHour = calendar.get(Calendar.HOUR);
            else
                nowHour = calendar.get(Calendar.HOUR) + 12;
            String str = "";
            if (nowHour <= 7) {
                str = "<font color=\"#EA598E\">今日08:00</font>会新增新的可垒楼层<br/><br/><font color=\"#EA598E\">今日垒满三场必得兑换资格</font>";
            } else if (nowHour <= 15) {
                str = "<font color=\"#EA598E\">今日16:00</font>会新增新的可垒楼层<br/><br/><font color=\"#EA598E\">今日垒满三场必得兑换资格</font>";
            } else {
                str = "超级棒！今日楼层全部垒满<br/><br/><font color=\"#EA598E\">连续垒满5日必得兑换资格</font>";
            }
            DialogUtil.showRankRetainDialog(getSupportFragmentManager(), str, "我知道了", false, new Callable<Integer>() {
                @Override
                public void call(Integer object) {
                    if (object == 0) {
                        finish();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Polls the list every three minutes, starting at once on the main thread, and the first tick
     * only clears isFirstCheck. Later ticks mark a row online only when its count grew since
     * itemList, and offline otherwise. Each response is stored in itemList for the next merge; the
     * views are not redrawn here.
     */
    private void checkOnline() {
        // Disposing first keeps a single poll, since every onResume starts a new one.
        if (mDisposable != null) mDisposable.dispose();
        mDisposable = Observable.interval(0, 3, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) {
                        KLog.d("checkOnline---  " + time);
                        if (!isFirstCheck) {
                            RankingModel.getInstance().getRankingList(mActivity, mId, false, true, new NewRankingCallBack() {
                                @Override
                                public void OnRankingInfo(NewRankingBean bean) {
                                    if (bean == null) {
                                        return;
                                    }
                                    for (int i = 0; i < itemList.size(); i++) {
                                        NewRankingBean.Item item = itemList.get(i);
                                        for (int j = 0; j < bean.getList().size(); j++) {
                                            NewRankingBean.Item item1 = bean.getList().get(j);
                                            if (item.getName().equals(item1.getName())
                                                    && item.getId() == item1.getId()) {
                                                if (item1.getCount() > item.getCount()) {
                                                    bean.getList().get(j).setOnline(true);
                                                } else {
                                                    bean.getList().get(j).setOnline(false);
                                                }
                                            }

                                        }
                                    }
                                    itemList.clear();
                                    itemList.addAll(bean.getList());
                                }

                                @Override
                                public void onError() {
                                    finishRefresh();
                                }
                            });
                        } else {
                            isFirstCheck = false;
                        }
                    }
                });
    }

    private void reportWatchRewardVideoOnce() {
        if (isReportWatchRewardVideoOnce) {
            return;
        }
        isReportWatchRewardVideoOnce = true;
        StatisticsHelper.onEvent(this, "ranking_watch_reward_video_once");
    }

    /**
     * Every return to the screen reloads the ranking and the card state.
     */
    @Override
    protected void onResume() {
        getRankInfo(false);
        getRushCard();
        super.onResume();
    }

    /**
     * Maps the session type to cType: 8 gives "2", 9 gives "3" and any other value gives "1".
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
