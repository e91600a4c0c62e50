/*
 * Supplies the CiYuanFanDan variant's ad settings as fixed strings: GroMore and TopOn unit IDs for
 * splash, reward video, info flow, insert and banner. It also returns the GroMore, TopOn, app-log
 * and risk app IDs, plus the TopOn app key and risk license. AdConfigManager returns this config
 * by default.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class CiYuanFanDanAdConfig : AdConfig() {
    /**
     * The default splash value is shorter than the other GroMore unit IDs here and follows a
     * different numbering.
     */
    override fun getGroMoreDefaultCsjSplash(): String {
        return "887809888"
    }

    override fun getGroMoreAppId(): String {
        return "YOUR_GROMORE_APP_ID"
    }

    override fun getGroMoreSplash(): String {
        return "102084482"
    }

    override fun getGroMoreRewardVideo(): String {
        return "102084483"
    }

    override fun getGroMoreInfoFlow(): String {
        return "102085504"
    }

    override fun getGroMoreNewInsert(): String {
        return "102084484"
    }

    override fun getGroMoreBanner(): String {
        return "102085503"
    }

    override fun getTopOnAppId(): String {
        return "YOUR_TOPON_APP_ID"
    }

    override fun getTopOnAppKey(): String {
        return "YOUR_TOPON_APP_KEY"
    }

    override fun getTopOnSplash(): String {
        return "b6396c61bb335f"
    }

    override fun getTopOnRewardVideo(): String {
        return "b6396c5c22bdcb"
    }

    override fun getTopOnInfoFlow(): String {
        return "b6396c5b760e9c"
    }

    override fun getTopOnInsert(): String {
        return "b6396c60242698"
    }

    override fun getTopOnBanner(): String {
        return "b6396c611a4a49"
    }

    /**
     * Returns the same unit as getTopOnInsert, so changing one of them does not change the other.
     */
    override fun getTopOnRewardHalfInsert(): String {
        return "b6396c60242698"
    }

    /**
     * The full-screen reward insert has its own unit, unlike the half-screen one.
     */
    override fun getTopOnRewardFullInsert(): String {
        return "b6396c60a4626d"
    }

    override fun getApplogAppID(): String {
        return "YOUR_APPLOG_APP_ID"
    }

    /**
     * The risk ID and license are overridden only in this config among the channel configs in this
     * package.
     */
    override fun getRiskAppID(): String {
        return "YOUR_RISK_APP_ID"
    }

    override fun getRiskLicense(): String {
        return "YOUR_RISK_LICENSE"
    }
}
