/*
 * Stand-in for the ad SDK, which is not rebuilt: a rewarded video "plays" and completes at once
 * (onAdShow, onReward, onAdComplete).
 */
package com.sw.basiclib.advertisement;

import android.app.Activity;

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;

public class RewardVideoAd {

    public static void show(Activity activity, RewardVideoAdCallBack callBack) {
        callBack.onAdShow();
        callBack.onReward();
        callBack.onAdComplete();
    }
}
