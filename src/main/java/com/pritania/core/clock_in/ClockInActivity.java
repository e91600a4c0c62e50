/*
 * Shows the user's clock-in progress and lets them clock in by watching a rewarded video. Both the
 * first load and each clock-in go through request, which posts to the server and stores the
 * returned ClockInBean in clockIn. show then draws that state and, once today is done, records the
 * day in SpClockIn. Clicks and the back key read clockIn, so until the first successful response
 * the button does nothing and back leaves without asking.
 */
package com.pritania.core.clock_in;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.config.Constant;
import com.pritania.core.clock_in.bean.ClockInBean;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Clocking in: each clock-in is a rewarded video; Constant.CLOCK_IN_TIMES of them make today a
 * clocked-in day (SpClockIn), and Constant.CLOCK_IN_DAYS such days earn a free choice of a product,
 * offered at once (ChoiceWelfareDialog, exchange status 8).
 */
public class ClockInActivity extends BaseActivity {
    private TextView tvDays;
    private TextView tvTimes;
    private TextView tvClockIn;
    /**
     * Last state returned by the server; null until a request succeeds, and every click, back and
     * display decision reads it.
     */
    private ClockInBean clockIn;

    @Override
    protected int getLayout() {
        return R.layout.activity_clock_in;
    }

    @Override
    protected void initLayout() {
        initToolBar("每日打卡", "", null);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> onBackPressed());
        tvDays = findViewById(R.id.tv_days);
        tvTimes = findViewById(R.id.tv_times);
        tvClockIn = findViewById(R.id.tv_clock_in);
        TextView tvTip = findViewById(R.id.tv_tip);
        // The two %d placeholders take the constants in order: clock-ins per day first, then the
        // days needed for the free product.
        tvTip.setText(String.format("每天打卡%d次记为打卡1天，累计打卡%d天可免费选一件商品", Constant.CLOCK_IN_TIMES, Constant.CLOCK_IN_DAYS));
        tvClockIn.setOnClickListener(v -> {
            // Ignores double taps, and taps before the info load has succeeded, since clockIn is
            // still null then.
            if (FastClickUtil.isFastClick(v.getId()) || clockIn == null) return;
            // Checked before the ad so no video plays once the last response reported today as
            // complete.
            if (clockIn.isTodayDone()) {
                ToastUtil.show("今日打卡已完成，明天再来吧");
                return;
            }
            AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    StatisticsHelper.onEventObject(ClockInActivity.this, "reward_ad_clock_in");
                    // The clock-in is posted only from onReward, so a video without a reward
                    // clocks nothing; toast true shows the server's message.
                    request("app/clockIn", true);
                }
            });
        });
        // First load, without a toast; its result fills the counters and makes the button usable.
        request("app/getClockInInfo", false);
    }

    /** Leaving before today's clock-ins are done asks first (ClockInChangeSkinDialog). */
    @Override
    public void onBackPressed() {
        // Asks only while the state is known and today is unfinished; the dialog gets finish as
        // the action that leaves the screen.
        if (clockIn != null && !clockIn.isTodayDone()) {
            DialogUtil.showClockInChangeSkinDialog(getSupportFragmentManager(), this::finish);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shared by the info load and the clock-in: both endpoints answer with a full ClockInBean, so
     * a clock-in response refreshes the counters directly.
     */
    private void request(String path, boolean toast) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MyHttpUtil.postWithToken(path, new HashMap<>()).execute(new ClassCallBack<Result<ClockInBean>>() {
            @Override
            public void onResponse(Result<ClockInBean> response, int id) {
                // Cancelled on both the response and error paths so the loading dialog doesn't
                // stay over the screen.
                loadingDialog.cancel();
                if (response.getResultCode() == 1 && response.getResultBody() != null) {
                    clockIn = response.getResultBody();
                    if (toast) ToastUtil.show(response.getResultMsg());
                    // The reward flag is read from any successful response, including the info
                    // load, so the choice dialog opens from whichever request carries it.
                    if (clockIn.isReward()) {
                        StatisticsHelper.onEvent(ClockInActivity.this, "clock_in_ten_days");
                        DialogUtil.showChoiceWelfare(getSupportFragmentManager(), 8);
                    }
                    show();
                } else {
                    // Failure keeps the previous clockIn; the server's message is preferred over
                    // the generic text.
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

    private void show() {
        // Guards against the views not being set yet.
        if (tvDays == null) return;
        if (clockIn.isTodayDone()) {
            // Marks the day locally only when the server says it is done; a partly finished day
            // writes nothing.
            SpClockIn.setClockInToday();
        }
        tvDays.setText(String.format("已打卡 %d/%d 天", clockIn.getDays(), Constant.CLOCK_IN_DAYS));
        tvTimes.setText(String.format("今日打卡 %d/%d 次", clockIn.getTimes(), Constant.CLOCK_IN_TIMES));
        tvClockIn.setText(clockIn.isTodayDone() ? "今日已完成" : "看视频打卡");
    }
}
