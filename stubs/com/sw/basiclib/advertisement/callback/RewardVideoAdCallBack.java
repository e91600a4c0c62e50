/*
 * Stand-in for the maker's basic library (com.sw.basiclib): the rewarded-video ad callback.
 */
package com.sw.basiclib.advertisement.callback;

public interface RewardVideoAdCallBack {
    void onReward();

    void onAdComplete();

    void onAdShow();

    void onAdClicked();

    void onError(String errorMessage);
}
