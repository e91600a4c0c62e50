/*
 * Builds the home screen. Once the layout is bound, it registers for events, shows two skeleton
 * placeholders and requests the welfare type list; a successful reply goes to IndexTabHelper,
 * which fills the tab layout and pager. On every resume it refetches the last-exchange and
 * last-draw entrance cards through RankingModel. LastDrawInfoListener and
 * DrawEntranceParseCompletion write lastDrawInfo and use drawEntrance directly, so those fields
 * stay package-visible. Clicks go through one handler that drops fast repeats, and login-gated
 * targets hand LoginActivity a callback that repeats the launch.
 */
package com.pritania.core.index;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.DrawLotteryActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.PuzzleComposeActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.event.GuideCardComposeEvent;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.LastDrawInfo;
import com.pritania.entity.LastExchangeFragmentData;
import com.pritania.entity.Type;
import com.pritania.event.EventBusObject;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.RankingModel;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MarqueeHelper;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.ChannelHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    /**
     * Placeholder over mViewSkeleton, created in showSkeletonScreen and hidden as soon as any
     * type-list response arrives, success or failure.
     */
    private SkeletonScreen mSkeleton;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;
    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    @BindView(R.id.tv_total_score)
    TextView totalScoreTv;
    @BindView(R.id.tv_draw_card)
    TextView mTvDrawCard;

    @BindView(R.id.iv_clock_in)
    ImageView mIvClockIn;

    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;
    /**
     * Second placeholder over mViewSkeleton2, hidden only by a HideFirstWelfareSkeletonEvent or by
     * a failed response when no tabs were loaded before.
     */
    private SkeletonScreen mSkeleton2;

    @BindView(R.id.fi_fragment_entrance)
    View fragmentEntrance;
    @BindView(R.id.fi_fragment_entrance_time_tv)
    TextView fragmentEntranceTimeTv;
    @BindView(R.id.fi_draw_entrance)
    SVGAImageView drawEntrance;

    /**
     * Overwritten on every last-exchange response, even a failed one; the fragment-entrance click
     * returns early while it is null.
     */
    private LastExchangeFragmentData lastExchangeFragmentData;
    /**
     * Set by LastDrawInfoListener on every response; the draw-entrance click reads it and returns
     * early while it is null.
     */
    LastDrawInfo lastDrawInfo;

    /**
     * Last non-null type list, checked in the failure branch so the 404 view appears only when no
     * tabs were ever loaded.
     */
    private List<Type> mTypeList = new ArrayList<>();
    private IndexViewModel mIndexViewModel;
    /**
     * Shown only for a manual reload and cancelled on any response.
     */
    LoadingDialog mLoadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_index;
    }

    /**
     * The loading dialog and view model must exist before initResponseListener observes and
     * queryType sends the request. The score TextView is registered with MyApplication before
     * updateScore is called.
     */
    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // Without ads, search, marquee and clock-in are hidden; with ads, only search is made
        // visible and the marquee filled, while the clock-in icon keeps its layout visibility.
        if (!AdConfig.OPEN_AD) {
            mFlSearch.setVisibility(View.GONE);
            mTvMarquee.setVisibility(View.GONE);
            mIvClockIn.setVisibility(View.GONE);
        } else {
            mFlSearch.setVisibility(View.VISIBLE);
            initMarquee();
        }
        initResponseListener();
        queryType();
        showSkeletonScreen();
        MyApplication.setIndexScoreTv(totalScoreTv);
        MyApplication.updateScore();
    }

    /**
     * Entrances are refetched on every resume, so the cards reflect state changed on other
     * screens; the draw-card button is rechecked at the same time.
     */
    @Override
    public void onResume() {
        super.onResume();
        setEntrance();
        showCardCompose();
    }

    /**
     * Builds the type request keyed by appId; the reply is handled by the observer set up in
     * initResponseListener, not here.
     */
    private void queryType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        // 无广告模式下华为、豌豆荚、百度渠道使用单独的 appId
        if (!AdConfig.OPEN_AD
                && ConfigManager.app == APP.FullSkinBoss
                && (TextUtils.equals("huawei", ChannelHelper.getChannel())
                || TextUtils.equals("wandoujia", ChannelHelper.getChannel())
                || TextUtils.equals("baidu", ChannelHelper.getChannel()))) {
            // This put replaces the platform id stored under the same key above.
            map.put("appId", "23");
        }
        mIndexViewModel.getWelfareType(map);
    }

    /**
     * A non-null list counts as success and null as failure; in both cases the first skeleton and
     * the loading dialog are dismissed first.
     */
    private void initResponseListener() {
        // The lambda parameter shadows the field, so this.mTypeList below refers to the stored
        // list.
        mIndexViewModel.getWelfareTypeResult().observe(this, mTypeList -> {
            hideSkeletonScreen();
            if (mLoadingDialog != null) mLoadingDialog.cancel();
            if (mTypeList != null) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null && mLl404.getVisibility() == View.VISIBLE)
                            mLl404.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.mTypeList = mTypeList;
                // A new IndexTabHelper is built for each successful response, reusing the same tab
                // layout, pager and marquee views.
                new IndexTabHelper(this, mTypeList).init(mTabLayout, mViewPager, mTvMarquee);
            } else {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            // On a failed reload after tabs were already shown, the existing tabs
                            // stay and no 404 view appears.
                            if (this.mTypeList == null || this.mTypeList.size() == 0) {
                                hideSkeletonScreen2();
                                mLl404.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void hideSkeletonScreen() {
        if (mSkeleton != null) mSkeleton.hide();
    }

    private void hideSkeletonScreen2() {
        if (mSkeleton2 != null) mSkeleton2.hide();
    }

    /**
     * Hides any earlier placeholders before binding new ones, so a repeat call does not leave the
     * old skeleton screens showing.
     */
    private void showSkeletonScreen() {
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_index)
                .shimmer(false)
                .show();
        mSkeleton2 = Skeleton.bind(mViewSkeleton2)
                .load(R.layout.skeleton_welfare)
                .shimmer(false)
                .show();
    }

    @OnClick({R.id.fl_search, R.id.tv_reload, R.id.ll_score, R.id.tv_marquee, R.id.iv_clock_in,
            R.id.tv_draw_card, R.id.fi_fragment_entrance, R.id.fi_draw_entrance})
    public void onclick(View view) {
        // Repeated taps on the same view inside FastClickUtil's window are dropped before any
        // branch runs.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.fl_search:
                toLinkPageNormal(SearchActivity.class);
                break;
            case R.id.tv_reload:
                // Shows the dialog that the response observer later cancels, then sends the same
                // request again.
                if (mLoadingDialog != null) mLoadingDialog.show();
                queryType();
                break;
            case R.id.ll_score:
                if (AdConfig.OPEN_AD) {
                    // The score dialog opens only when checkLogin returns true; with ads off, a
                    // tap on the score area has no effect.
                    if (!SpUser.checkLogin()) return;
                    DialogUtil.showGetScoreDialog((BaseActivity) getActivity(), "观看广告获取金币兑换福利");
                }
                break;
            case R.id.tv_draw_card:
                toLinkPageNormal(CardComposeActivity.class);
                break;
            case R.id.tv_marquee:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.iv_clock_in:
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(ClockInActivity.class);
                } else {
                    LoginActivity.start(getContext(), () -> toLinkPageNormal(ClockInActivity.class));
                }
                break;
            case R.id.fi_fragment_entrance:
                if (lastExchangeFragmentData == null)
                    return;
                if (SpUser.checkLogin()) {
                    PuzzleComposeActivity.launch(requireContext(), lastExchangeFragmentData.getPid().intValue(), lastExchangeFragmentData.getType(), 4);
                } else {
                    LoginActivity.start(getContext(),
                            () -> PuzzleComposeActivity.launch(requireContext(), lastExchangeFragmentData.getPid().intValue(), lastExchangeFragmentData.getType(), 4));
                }
                break;
            case R.id.fi_draw_entrance:
                if (lastDrawInfo == null)
                    return;
                if (SpUser.checkLogin()) {
                    DrawLotteryActivity.launch(requireContext(), lastDrawInfo.getPid(), lastDrawInfo.getQueueId(), lastDrawInfo.getType(), 3);
                } else {
                    LoginActivity.start(getContext(),
                            () -> DrawLotteryActivity.launch(requireContext(), lastDrawInfo.getPid(), lastDrawInfo.getQueueId(), lastDrawInfo.getType(), 3));
                }
                break;
        }
    }

    /**
     * Joins every prize from MarqueeHelper into one long line, each paired with a masked name made
     * from a freshly generated uid.
     */
    private void initMarquee() {
        StringBuilder stringBuilder = new StringBuilder();
        String[] prize = MarqueeHelper.getPrize();
        // Arrays.asList wraps the array itself, so shuffling the list reorders prize in place and
        // the loop below sees the shuffled order.
        Collections.shuffle(Arrays.asList(prize));
        for (int i = 0; i < prize.length; i++) {
            String content = String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), prize[i]);
            stringBuilder.append(content);
        }
        mTvMarquee.setText(stringBuilder.toString());
        // A single-line marquee TextView scrolls only while selected or focused, so it is made
        // focusable, selected and given focus.
        mTvMarquee.setFocusable(true);
        mTvMarquee.setFocusableInTouchMode(true);
        mTvMarquee.setSelected(true);
        mTvMarquee.requestFocus();
        mTvMarquee.requestFocusFromTouch();
    }

    /**
     * Delivered on the main thread and only hides the second placeholder, leaving the first one as
     * the type response left it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideFirstWelfareSkeletonEvent(HideFirstWelfareSkeletonEvent event) {
        hideSkeletonScreen2();
    }

    /**
     * Matches the register in initLayout, so the subscriber methods stop receiving events once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * The field is stored before the code check, so a response with any code other than 1 still
     * replaces it, possibly with null, and hides the card.
     */
    private void getLastExchangeFragment() {
        RankingModel.getInstance().getLastExchangeFragment((code, lastExchangeFragmentData) -> {
            this.lastExchangeFragmentData = lastExchangeFragmentData;
            if (code == 1) {
                if (lastExchangeFragmentData != null) {
                    fragmentEntrance.setVisibility(View.VISIBLE);
                    // A countdown of 0 shows no time text at all.
                    if (lastExchangeFragmentData.getCountDown() == 0) {
                        fragmentEntranceTimeTv.setText("");
                    } else {
                        String time = DateUtil.longTimeToDay(lastExchangeFragmentData.getCountDown());
                        // When the formatted text contains 天, only the part before the first space
                        // is kept, so text shaped like "3天 04:05:06" shows as "3天".
                        if (!TextUtils.isEmpty(time) && time.contains("天")) {
                            time = time.substring(0, time.indexOf(" "));
                        }
                        fragmentEntranceTimeTv.setText(time);
                    }
                } else {
                    fragmentEntrance.setVisibility(View.GONE);
                }
            } else {
                fragmentEntrance.setVisibility(View.GONE);
            }
        });
    }

    private void getLastDrawInfo() {
        // The response is handled in LastDrawInfoListener, which also loads the bitmap and starts
        // the SVGA entrance.
        RankingModel.getInstance().getLastDrawInfo(new LastDrawInfoListener(this));
    }

    /**
     * Both requests start together and finish independently, and each response updates only its
     * own card.
     */
    private void setEntrance() {
        getLastExchangeFragment();
        getLastDrawInfo();
    }

    private void showLoginDialog() {
        LoginActivity.start(getContext(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    /**
     * A finished draw refreshes both entrance cards, not only the draw card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onDrawDone data) {
        setEntrance();
    }

    /**
     * The button is only ever made visible here, never hidden. It needs the skin flag and a
     * draw-card show count above 2, so a count of 3 shows it and 2 does not.
     */
    private void showCardCompose() {
        if (Constant.IS_SKIN && mTvDrawCard.getVisibility() != View.VISIBLE && SpCardCompose.getDrawCardShowTimes() > 2) {
            mTvDrawCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the compose dialog as opened and shows the draw-card button without the count check in
     * showCardCompose, then opens the entrance dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void guideComposeCard(GuideCardComposeEvent data) {
        SpCardCompose.setOpenCardComposeDialog(true);
        mTvDrawCard.setVisibility(View.VISIBLE);
        CardComposeDialogUtil.showEntranceDialog(getContext());
    }
}
