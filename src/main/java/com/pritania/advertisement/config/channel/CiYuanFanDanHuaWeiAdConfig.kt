/*
 * Supplies the CiYuanFanDanHuaWei variant's ad settings. Every GroMore unit getter and the default
 * TopOn splash config return an empty string, and the GroMore app ID is "1". TopOn carries all the
 * unit IDs: splash, reward video, info flow, insert, banner, and half- and full-screen reward
 * inserts. The app-log ID is empty.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class CiYuanFanDanHuaWeiAdConfig : AdConfig() {
    override fun getGroMoreDefaultCsjSplash(): String {
        return ""
    }

    override fun getGroMoreAppId(): String {
        return "1"
    }

    override fun getGroMoreSplash(): String {
        return ""
    }

    override fun getGroMoreRewardVideo(): String {
        return ""
    }

    override fun getGroMoreInfoFlow(): String {
        return ""
    }

    override fun getGroMoreNewInsert(): String {
        return ""
    }

    override fun getGroMoreBanner(): String {
        return ""
    }

    /**
     * This is the only config here that overrides getTopOnDefaultSplashConfig, and it returns an
     * empty string.
     */
    override fun getTopOnDefaultSplashConfig(): String {
        return ""
    }

    override fun getTopOnAppId(): String {
        return "YOUR_TOPON_APP_ID"
    }

    override fun getTopOnAppKey(): String {
        return "YOUR_TOPON_APP_KEY"
    }

    override fun getTopOnSplash(): String {
        return "b6433a46c57dbf"
    }

    override fun getTopOnRewardVideo(): String {
        return "b6433a46beaaca"
    }

    override fun getTopOnInfoFlow(): String {
        return "b64340abecabb4"
    }

    override fun getTopOnInsert(): String {
        return "b64340aa0db927"
    }

    override fun getTopOnBanner(): String {
        return "b64340ac91ac3a"
    }

    /**
     * Returns the same unit as getTopOnInsert above, so the two must be edited together if they
     * are to stay equal.
     */
    override fun getTopOnRewardHalfInsert(): String {
        return "b64340aa0db927"
    }

    /**
     * Returns the same unit as getTopOnSplash's neighbour ID, not the insert unit, so full-screen
     * and half-screen reward inserts use different units.
     */
    override fun getTopOnRewardFullInsert(): String {
        return "b6433a46cb5b42"
    }

    override fun getApplogAppID(): String {
        return ""
    }
}
