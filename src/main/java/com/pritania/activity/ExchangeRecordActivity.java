/*
 * Lists the user's exchange records. It reloads on every resume with a loading dialog, on
 * pull-to-refresh without one, and silently when a draw order confirmation event arrives. Each
 * load puts status 4 and 5 entries first, and item taps open a screen chosen by status. An empty
 * result installs a view whose button opens nine-draw, card collection or clock-in depending on
 * today's clock-in, the ad setting and the card count. Adapter timers are cleared before each new
 * data set and in onDestroy.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.ExchangeListAdapter;
import com.pritania.cache.SpExchange;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.OldRecordBean;
import com.pritania.event.EventBusObject;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.RankingModel;
import com.pritania.plugs.ExchangeListCallBack;
import com.pritania.plugs.OldRankingRecordCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.Util;
import com.pritania.widget.recycleview.decoration.ItemDecoration;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_title_right_red_point)
    TextView mTvTitleRightRedPoint;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;


    private ExchangeListAdapter mAdapter;
    private LoadingDialog mLoadingDialog;

    /**
     * NEW_TASK allows launching from a Context that is not an Activity.
     */
    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, ExchangeRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the flag is set and the calendar is not open, the first back press shows
                // the notification dialog and clears the flag, so the next press finishes.
                if (SpExchange.getShowNotificationDialog() && !SpExchange.getOpenCalendar()) {
                    DialogUtil.showNotificationDialog(ExchangeRecordActivity.this);
                    SpExchange.setShowNotificationDialog(false);
                }else {
                    finish();
                }
            }
        });
        mTvTitleName.setText("兑换列表");

        mLoadingDialog = new LoadingDialog(this);
        mTvTitleRight.setText("历史记录");
        // The right title text is hidden; only its red point is driven, by getHasOldRecord.
        mTvTitleRight.setVisibility(View.GONE);
        mTvTitleRight.setTextColor(getResources().getColor(R.color.primary_pink));
        mTvTitleRight.setOnClickListener(view -> {
        });
        mAdapter = new ExchangeListAdapter();
        // Pull-to-refresh reloads without the dialog; the layout's own indicator is closed in
        // finishRefresh.
        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            getExchangeList(false);
        });
        rvRanking.setLayoutManager(new LinearLayoutManager(this));
        rvRanking.setAdapter(mAdapter);
        rvRanking.addItemDecoration(new ItemDecoration(0, 0, 0, 1));
        // Null items are ignored. Statuses 1, 2 and 3 open RankingActivity with id and pid, and 4,
        // 5 and 6 open DrawOrderInfoActivity. Any other status does nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyExchangeBean.ListDTO item = mAdapter.getData().get(position);
            if (item == null) {
                return;
            }
            int state = item.getStatus();
            switch (state) {
                case 1:
                case 3:
                    RankingActivity.launch(this, item.getId(), item.getPid());
                    break;
                case 2:
                    RankingActivity.launch(mActivity, item.getId(), item.getPid());
                    break;
                case 4:
                case 5:
                case 6:
                    DrawOrderInfoActivity.launch(mActivity, item.getId());
                    break;
            }
        });
    }

    /**
     * Inflated fresh each time a load comes back empty and set as the adapter's empty view.
     */
    private void setEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.empty_exchange_record, rvRanking, false);
        mAdapter.setEmptyView(view);
        view.findViewById(R.id.tv_get_welfare).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // If clocked in today or ads are off, more than 24 cards opens NineDrawActivity
                // and fewer opens CardCollectActivity; otherwise ClockInActivity. Example: count
                // 25 opens NineDrawActivity, count 24 opens CardCollectActivity. This screen then
                // closes.
                if (SpClockIn.isClockInToday() || !AdConfig.OPEN_AD) {
                    // A null card counts as too few cards.
                    if (UserInfo.getCard() != null && UserInfo.getCard().getCount() > 24) {
                        toLinkPageNormal(NineDrawActivity.class);
                    } else {
                        toLinkPageNormal(CardCollectActivity.class);
                    }
                } else {
                    toLinkPageNormal(ClockInActivity.class);
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so statuses changed in detail screens are shown when the user
        // comes back.
        getExchangeList(true);
        getHasOldRecord();
    }

    private void finishRefresh() {
        // Only stops an active pull-to-refresh, so loads started from onResume or the event leave
        // the layout alone.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        // Stops the item timers before the activity goes away.
        mAdapter.clearTimers();
        super.onDestroy();
    }

    /**
     * showLoading is true only from onResume; refresh and the event reload quietly.
     */
    private void getExchangeList(boolean showLoading) {
        if (showLoading) {
            mLoadingDialog.show();
        }
        RankingModel.getInstance().getExchangeNewList(new ExchangeListCallBack() {
            @Override
            public void OnExchangeInfo(MyExchangeBean myExchangeBean) {
                // Old items' timers are cleared before their data is replaced.
                mAdapter.clearTimers();
                mLoadingDialog.cancel();
                List<MyExchangeBean.ListDTO> newDataList = new ArrayList<>();
                List<MyExchangeBean.ListDTO> existDrawList = new ArrayList<>();
                // Example: statuses [1, 4, 2, 5] split into [4, 5] and [1, 2] and become [4, 5, 1,
                // 2], keeping the order within each group.
                if (!Util.isEmpty(myExchangeBean.getList())) {
                    // status 4 and 5 entries are moved to the top of the list
                    for (MyExchangeBean.ListDTO mAdapterDatum : myExchangeBean.getList()) {
                        if (mAdapterDatum.getStatus() == 4 || mAdapterDatum.getStatus() == 5) {
                            existDrawList.add(mAdapterDatum);
                        } else {
                            newDataList.add(mAdapterDatum);
                        }
                    }
                    if (!Util.isEmpty(existDrawList)) {
                        newDataList.addAll(0, existDrawList);
                    }
                }
                mAdapter.setNewInstance(newDataList);
                finishRefresh();
                // An empty result also clears the adapter's data before the empty view is
                // installed.
                if (Util.isEmpty(newDataList)) {
                    mAdapter.getData().clear();
                    setEmptyView();
                }
            }

            @Override
            public void onError() {
                // On error the previous list stays; only the dialog and refresh indicator are
                // closed.
                mLoadingDialog.cancel();
                finishRefresh();
            }
        });
    }

    /**
     * The red point's visibility follows hasOldRecord; errors leave it unchanged.
     */
    private void getHasOldRecord() {
        RankingModel.getInstance().getHasOldRecord(this, new OldRankingRecordCallBack() {
            @Override
            public void onOldRankingRecord(OldRecordBean oldRecordBean) {
                if (oldRecordBean.getHasOldRecord()) {
                    mTvTitleRightRedPoint.setVisibility(View.VISIBLE);
                } else {
                    mTvTitleRightRedPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onDrawOrderInfoConfirmOrder event) {
        getExchangeList(false);
    }




}
