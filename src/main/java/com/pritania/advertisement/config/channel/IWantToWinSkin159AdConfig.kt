package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Ad unit IDs for the IWantToWinSkin159 channel, returned by AdConfigManager when app is APP.IWantToWinSkin159. Its ids are
 * not known here, so they are left as placeholders.
 */
class IWantToWinSkin159AdConfig : AdConfig() {
    override fun getGroMoreDefaultCsjSplash(): String = "YOUR_GROMORE_DEFAULT_CSJ_SPLASH"

    override fun getGroMoreAppId(): String = "YOUR_GROMORE_APP_ID"

    override fun getGroMoreSplash(): String = "YOUR_GROMORE_SPLASH"

    override fun getGroMoreRewardVideo(): String = "YOUR_GROMORE_REWARD_VIDEO"

    override fun getGroMoreInfoFlow(): String = "YOUR_GROMORE_INFO_FLOW"

    override fun getGroMoreNewInsert(): String = "YOUR_GROMORE_NEW_INSERT"

    override fun getGroMoreBanner(): String = "YOUR_GROMORE_BANNER"
}
