/*
 * Runs the raffle pool screen: two tabs switch page between this session (0) and the next (1),
 * each reloading the product list, while the record list and the last-draw prompt load alongside.
 * Product loads and ticket puts share request, whose response rebuilds the product adapter and
 * gift pool and restarts the draw countdown. When the countdown ends, products, records and the
 * last-draw prompt are all reloaded. The one timer lives in a field, is replaced on every load and
 * is stopped in onDestroy.
 */
package com.pritania.core.raffle_pool.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.raffle_pool.adapter.RafflePoolGiftPoolAdapter;
import com.pritania.core.raffle_pool.adapter.RafflePoolProductDetailAdapter;
import com.pritania.core.raffle_pool.adapter.RafflePoolRecordItemAdapter;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.core.raffle_pool.bean.RafflePoolProductDetailsBean;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordBean;
import com.pritania.core.raffle_pool.dialog.RafflePoolOpenPrizeDialog;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;
import okhttp3.Call;

/**
 * The raffle pool: this session's products (page 0), where a ticket is put in after a rewarded
 * video, the next session's (page 1), the prizes of the gift pool, and the prizes the user won
 * when earlier sessions were drawn (those of a draw not yet seen shown once in a dialog).
 */
public class RafflePoolActivity extends BaseActivity {
    private TextView tvCountDown;
    private RecyclerView rvGiftPool;
    private RecyclerView rvProduct;
    private RafflePoolRecordItemAdapter recordAdapter;
    /**
     * At most one countdown runs: each start stops the previous one, and finishing clears the
     * field.
     */
    private CountDownTimerSupport timer;
    /**
     * Selected tab position, 0 or 1; sent as the page parameter and passed to the product adapter.
     */
    private int page;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RafflePoolActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_raffle_pool;
    }

    @Override
    protected void initLayout() {
        initToolBar("奖池抽奖", "", null);
        tvCountDown = findViewById(R.id.tv_count_down);
        rvGiftPool = findViewById(R.id.rv_gift_pool);
        // Gift pool prizes scroll sideways; products and records scroll vertically.
        rvGiftPool.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvProduct = findViewById(R.id.rv_product);
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView rvRecord = findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new RafflePoolRecordItemAdapter();
        rvRecord.setAdapter(recordAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("本期奖池"));
        tabLayout.addTab(tabLayout.newTab().setText("下期预告"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps straight to page: the first tab is 0, the second 1.
                page = tab.getPosition();
                queryProducts();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The three loads are independent and each fills its own view, so the order their answers
        // arrive in doesn't matter.
        queryProducts();
        queryRecord();
        queryLastDraw();
    }

    private void queryProducts() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // No toast on a plain load; only a ticket put shows the server's message.
        request("app/getRafflePoolProduct", params, false);
    }

    private void putTicket(RafflePoolProductDetailsBean.Item item) {
        // The ticket is put only from onReward, so a video without a reward puts nothing.
        AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                Map<String, String> params = new HashMap<>();
                // The product id is the only parameter; the response carries the product list that
                // is drawn again.
                params.put("id", String.valueOf(item.getId()));
                request("app/putRafflePoolTicket", params, true);
            }
        });
    }

    private void request(String path, Map<String, String> params, boolean toast) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // Captures the tab at send time: a page 0 load still pending when the user switches to
        // page 1 is dropped instead of being drawn over the new tab.
        int requestPage = page;
        MyHttpUtil.postWithToken(path, params).execute(new ClassCallBack<Result<RafflePoolProductDetailsBean>>() {
            @Override
            public void onResponse(Result<RafflePoolProductDetailsBean> response, int id) {
                loadingDialog.cancel();
                if (response.getResultCode() == 1 && response.getResultBody() != null) {
                    // The success toast still shows even when the list itself is dropped.
                    if (toast) ToastUtil.show(response.getResultMsg());
                    if (requestPage == page) show(response.getResultBody());
                } else {
                    // Failure leaves the shown list and countdown unchanged.
                    ToastUtil.show(TextUtils.isEmpty(response.getResultMsg()) ? "获取失败，请稍后再试哦~" : response.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    private void show(RafflePoolProductDetailsBean bean) {
        if (rvProduct == null) return;
        // A new adapter on every response, built with the current page and the response's images.
        RafflePoolProductDetailAdapter adapter = new RafflePoolProductDetailAdapter(page, bean.getImages());
        adapter.setOnItemButtonClickListener(position -> {
            // The bounds check keeps a click from reading an item at a position outside the
            // current data.
            if (position >= 0 && position < adapter.getData().size()) putTicket(adapter.getItem(position));
        });
        // Copied into a fresh ArrayList so the adapter holds its own modifiable list; a null list
        // becomes empty.
        adapter.setNewInstance(bean.getList() == null ? new ArrayList<>() : new ArrayList<>(bean.getList()));
        rvProduct.setAdapter(adapter);
        // An empty or missing jackpot list leaves the previous gift pool adapter in place.
        if (bean.getJackpots() != null && !bean.getJackpots().isEmpty()) {
            rvGiftPool.setAdapter(new RafflePoolGiftPoolAdapter(bean.getJackpots()));
        }
        // Every successful response restarts the countdown from the server's remaining time.
        startCountDown(bean.getCountDown());
    }

    private void startCountDown(long millis) {
        if (timer != null) timer.stop();
        // Ticks once a second; millis is the time left until the draw.
        timer = new CountDownTimerSupport(millis, 1000);
        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDown.setText("距开奖 " + DateUtil.longTimeToDay(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // the session is drawn: its prizes show in the record, the next session opens
                timer = null;
                // queryProducts uses the current page, so the tab the user is on is the one
                // reloaded.
                queryProducts();
                queryRecord();
                queryLastDraw();
            }

            @Override
            public void onCancel() {
            }
        });
        // Set before start so the text is right during the first second, before the first tick.
        tvCountDown.setText("距开奖 " + DateUtil.longTimeToDay(millis));
        timer.start();
    }

    private void queryRecord() {
        MyHttpUtil.postWithToken("app/getRafflePoolRecord", new HashMap<>()).execute(new ClassCallBack<Result<RafflePoolRecordBean>>() {
            @Override
            public void onResponse(Result<RafflePoolRecordBean> response, int id) {
                if (response.getResultCode() == 1 && response.getResultBody() != null && response.getResultBody().getList() != null) {
                    // Replaced only on a good answer; otherwise the records already shown stay.
                    recordAdapter.setNewInstance(new ArrayList<>(response.getResultBody().getList()));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    /** The user's prizes of periods drawn since last shown, shown once; confirming refreshes the records. */
    private void queryLastDraw() {
        MyHttpUtil.postWithToken("app/getRafflePoolLastDraw", new HashMap<>()).execute(new ClassCallBack<Result<RafflePoolLastDrawRecordBean>>() {
            @Override
            public void onResponse(Result<RafflePoolLastDrawRecordBean> response, int id) {
                if (response.getResultCode() == 1 && response.getResultBody() != null && response.getResultBody().getList() != null
                        && !response.getResultBody().getList().isEmpty()) {
                    DialogUtil.showRafflePoolOpenDialog(RafflePoolActivity.this, response.getResultBody().getList(), new RafflePoolOpenPrizeDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            queryRecord();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }

            // Errors are ignored here; no toast is shown for this load.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here keeps it from ticking into destroyed views or firing reloads
        // after the screen is gone.
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        super.onDestroy();
    }
}
