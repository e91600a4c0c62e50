package com.pritania.advertisement;

import android.app.Activity;
import android.widget.FrameLayout;

import com.sw.basiclib.advertisement.RewardVideoAd;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * Shows the ads of the ad SDK. With ads off a rewarded video is skipped and the reward given at once.
 */
public class AdManage {

    public static final int BANNER_SMALL_HEIGHT = 60;

    private static final AdManage instance = new AdManage();

    public static AdManage getInstance() {
        return instance;
    }

    public void showRewardVideoAd(Activity activity, RewardVideoAdCallBack callBack) {
        if (AdConfig.OPEN_AD) {
            RewardVideoAd.show(activity, new RiskReportingRewardVideoAdCallBack(callBack, activity));
        } else {
            callBack.onReward();
        }
    }

    /** Banner ads come from the ad SDK, which shows none here: the container stays empty. */
    public void showBannerAd(Activity activity, FrameLayout container, int height, Object callBack) {
        container.removeAllViews();
    }
}
