/*
 * Supplies the QueenWelfare variant's GroMore app ID and unit IDs only. Every TopOn, app-log and
 * risk value is inherited from AdConfig unchanged.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class QueenWelfareAdConfig : AdConfig() {
    override fun getGroMoreDefaultCsjSplash(): String {
        return "887749822"
    }

    override fun getGroMoreAppId(): String {
        return "YOUR_GROMORE_APP_ID"
    }

    override fun getGroMoreSplash(): String {
        return "887749816"
    }

    override fun getGroMoreRewardVideo(): String {
        return "948409231"
    }

    override fun getGroMoreInfoFlow(): String {
        return "948409230"
    }

    /**
     * The new-insert unit follows a different numbering from the reward, info-flow and banner
     * units.
     */
    override fun getGroMoreNewInsert(): String {
        return "102136616"
    }

    override fun getGroMoreBanner(): String {
        return "948409233"
    }
}
