/*
 * Supplies the WelfareLifeHuaWei variant's GroMore app ID and its splash, reward-video, info-flow
 * and banner units. The new-insert unit and the app-log ID are empty strings, and every TopOn
 * value is inherited from AdConfig.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class WelfareLifeHuaWeiAdConfig : AdConfig() {
    override fun getGroMoreDefaultCsjSplash(): String {
        return "887669358"
    }

    override fun getGroMoreAppId(): String {
        return "YOUR_GROMORE_APP_ID"
    }

    override fun getGroMoreSplash(): String {
        return "887669345"
    }

    override fun getGroMoreRewardVideo(): String {
        return "947628230"
    }

    override fun getGroMoreInfoFlow(): String {
        return "947628231"
    }

    /**
     * Empty here, unlike the other GroMore units in this config.
     */
    override fun getGroMoreNewInsert(): String {
        return ""
    }

    override fun getGroMoreBanner(): String {
        return "947628229"
    }

    /**
     * Overridden to an empty string rather than inherited from AdConfig.
     */
    override fun getApplogAppID(): String {
        return ""
    }
}
