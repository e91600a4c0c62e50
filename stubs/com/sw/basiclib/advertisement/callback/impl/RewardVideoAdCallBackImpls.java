/*
 * Stand-in for the maker's basic library (com.sw.basiclib): a rewarded-video callback whose
 * events do nothing unless a caller overrides them.
 */
package com.sw.basiclib.advertisement.callback.impl;

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;

public class RewardVideoAdCallBackImpls implements RewardVideoAdCallBack {
    @Override
    public void onReward() {
    }

    @Override
    public void onAdComplete() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onError(String errorMessage) {
    }
}
