/*
 * Supplies the FanTangYuanYu variant's GroMore unit IDs, GroMore app ID and app-log ID. It
 * overrides no TopOn getter, so every TopOn value comes from the AdConfig base class.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class FanTangYuanYuAdConfig : AdConfig() {
    override fun getGroMoreDefaultCsjSplash(): String {
        return "887870186"
    }

    override fun getGroMoreAppId(): String {
        return "YOUR_GROMORE_APP_ID"
    }

    override fun getGroMoreSplash(): String {
        return "102114359"
    }

    override fun getGroMoreRewardVideo(): String {
        return "102114460"
    }

    override fun getGroMoreInfoFlow(): String {
        return "102114361"
    }

    override fun getGroMoreNewInsert(): String {
        return "102114360"
    }

    override fun getGroMoreBanner(): String {
        return "102114459"
    }

    /**
     * The only non-GroMore value overridden in this config.
     */
    override fun getApplogAppID(): String {
        return "YOUR_APPLOG_APP_ID"
    }
}
