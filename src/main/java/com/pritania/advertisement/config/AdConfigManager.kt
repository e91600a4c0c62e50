/*
 * Chooses which app variant's ad settings the rest of the code uses: set app to a variant, then
 * getInstance builds the matching channel config. Each call builds a new object, so nothing is
 * cached and a later change to app applies on the next call.
 */
package com.pritania.advertisement.config

import com.pritania.advertisement.config.channel.CiYuanFanDanAdConfig
import com.pritania.advertisement.config.channel.CiYuanFanDanHuaWeiAdConfig
import com.pritania.advertisement.config.channel.DreamSkinAdConfig
import com.pritania.advertisement.config.channel.FanTangYuanYuAdConfig
import com.pritania.advertisement.config.channel.FullSkinBossAdConfig
import com.pritania.advertisement.config.channel.IWantToWinSkin159AdConfig
import com.pritania.advertisement.config.channel.QueenWelfareAdConfig
import com.pritania.advertisement.config.channel.WelfareLifeHuaWeiAdConfig
import com.pritania.advertisement.config.channel.YCiYuanFanDan262AdConfig
import com.pritania.advertisement.config.channel.YHeHeBox187AdConfig
import com.pritania.config.APP
import com.sw.basiclib.advertisement.config.AdConfig

import kotlin.jvm.JvmStatic

object AdConfigManager {

    @JvmField
    var app: APP = APP.CiYuanFanDan

    @JvmStatic
    fun getInstance(): AdConfig {

        // The when has no else branch, so adding a variant to APP will not compile until a branch
        // for it is added here.
        return when (app) {
            APP.CiYuanFanDan -> CiYuanFanDanAdConfig()
            APP.DreamSkin -> DreamSkinAdConfig()
            APP.FanTangYuanYu -> FanTangYuanYuAdConfig()
            APP.QueenWelfare -> QueenWelfareAdConfig()
            APP.WelfareLifeHuaWei -> WelfareLifeHuaWeiAdConfig()
            APP.FullSkinBoss -> FullSkinBossAdConfig()
            APP.CiYuanFanDanHuaWei -> CiYuanFanDanHuaWeiAdConfig()
            APP.YHeHeBox187 -> YHeHeBox187AdConfig()
            APP.YCiYuanFanDan262 -> YCiYuanFanDan262AdConfig()
            APP.IWantToWinSkin159 -> IWantToWinSkin159AdConfig()
        }
    }
}
