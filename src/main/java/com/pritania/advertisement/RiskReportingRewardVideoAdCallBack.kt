/*
 * Wraps another reward-video callback and forwards every event to it unchanged. On a reward, it
 * also reports to RiskApi when ads are enabled and risk strategy 4 is on.
 */
package com.pritania.advertisement

import android.app.Activity

import com.pritania.util.risk.RiskStrategyHelper
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.risk.api.RiskApi

class RiskReportingRewardVideoAdCallBack(
    private val callBack: RewardVideoAdCallBack,
    private val context: Activity
) :
    RewardVideoAdCallBack {
    override fun onReward() {
        callBack.onReward()
        // The wrapped callback runs first, so the user gets the reward whether or not the risk
        // report is sent.
        if (AdConfig.OPEN_AD && RiskStrategyHelper.openStrategy(4)) {
            RiskApi.reward(AdManageOnRewardCallBack(context))
        }
    }

    override fun onAdComplete() {
        callBack.onAdComplete()
    }

    override fun onAdShow() {
        callBack.onAdShow()
    }

    override fun onAdClicked() {
        callBack.onAdClicked()
    }

    override fun onError(errorMessage: String) {
        callBack.onError(errorMessage)
    }
}
