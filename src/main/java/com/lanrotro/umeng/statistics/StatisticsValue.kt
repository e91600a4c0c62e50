/*
 * Holds analytics event names as compile-time string constants, grouped by screen or feature, so
 * callers pass a named constant instead of a raw string. Because each is a const val, its string
 * is inlined into every caller at compile time, so a changed value only takes effect in code that
 * is recompiled. The string, not the Kotlin name, is what gets passed on, so match recorded data
 * by value.
 */
package com.lanrotro.umeng.statistics

object StatisticsValue {

    const val WELFARE_WATCH_AD_PRODUCT_NAME = "welfare_watch_ad_product_name" // 观看直播广告

    // 首页引导页
    const val GUIDE_MAIN_SHOW = "guide_main_show"
    const val GUIDE_MAIN_DISMISS = "guide_main_dismiss"

    const val CARD_COLLECT = "card_collect"
    const val GET_STRATEGY = "get_strategy"
    const val CLOCK_IN_TEN_DAYS = "clock_in_ten_days"

    // 排行榜
    const val ENTER_RANKING = "enter_ranking"
    /**
     * Filed in the ranking group, but its string names no ranking screen.
     */
    const val TOU_FANG_REPORT_ACTIVE = "tou_fang_report_active"
    //排行功能更新
    const val RANKING_20_SEND_SKIN_DIALOG_SHOW = "ranking_20_send_skin_dialog_show"   //展示
    const val RANKING_20_SEND_SKIN_DIALOG_PICK = "ranking_20_send_skin_dialog_pick"   //排行-20名送皮肤弹窗点击
    const val RANKING_20_SEND_SKIN = "ranking_20_send_skin"
    /**
     * The string does not mirror the constant name: it adds _dialog before _exchange, so searching
     * recorded data by the name alone will miss it.
     */
    const val REWARD_AD_RANKING_20_SEND_SKIN_EXCHANGE = "reward_ad_ranking_20_send_skin_dialog_exchange" // 奖励视频广告
    //排行退出弹窗
    const val RANKING_EXIT_0_COUNT_DIALOG_SHOW = "ranking_exit_0_count_dialog_show"
    const val RANKING_EXIT_0_COUNT_DIALOG_CONTINUE = "ranking_exit_0_count_dialog_continue"

    // 排行榜页面弹窗
    const val RANKING_EXIT_DIALOG = "ranking_exit_dialog" // 退出弹窗展示
    const val RANKING_EXIT_DIALOG_CONTINUE_RANKING = "ranking_exit_dialog_continue_ranking" // 继续挑战
    const val RANKING_WATCH_REWARD_VIDEO_ONCE = "ranking_watch_reward_video_once" // 观看奖励视频
    /**
     * A generic reward-ad event, separate from the feature-specific REWARD_AD_ values below.
     */
    const val AD_REWARD = "ad_reward" // 奖励视频广告

    // 首页排行消息弹窗
    const val MAIN_RANKING_NOTICE_DIALOG = "main_ranking_notice_dialog"
    const val MAIN_RANKING_NOTICE_CLICK_CONTINUE = "main_ranking_notice_click_continue"

    // 抽卡
    const val LUCK_DRAW = "luck_draw"   // 召唤宝箱次数
    const val REWARD_AD_LUCK_DRAW = "reward_ad_luck_draw"   // 奖励视频广告
    const val REWARD_AD_CARD_COMPOSE = "reward_ad_card_compose"   // 卡牌碎片-》卡牌
    const val REWARD_AD_ONE_LINE = "reward_ad_one_line"
    const val REWARD_AD_CAR = "reward_ad_car"
    const val REWARD_AD_CARD_COLLECT = "reward_ad_card_collect"   // 卡牌收集
    const val REWARD_AD_CLOCK_IN = "reward_ad_clock_in"   // 签到
    const val REWARD_AD_DA_TI = "reward_ad_da_ti"   // 答题

    /**
     * Logged where a reward ad is replaced by an interstitial.
     */
    const val REWARD_ERROR_SHOW_INSERT = "reward_error_show_insert" // 奖励转化为插页代替

    const val SEARCH = "search" // 搜索
    const val PRODUCT_DETAIL = "product_detail"
    const val EXCHANGE_GOODS = "exchange_goods" // 兑换
    const val INDEX_PRODUCT = "index_product"
    const val RETAINED_AD_REWARD = "retained_ad_reward"   // 挽留弹窗进行广告
}
