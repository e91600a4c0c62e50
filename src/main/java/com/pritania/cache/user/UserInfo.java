package com.pritania.cache.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/** The user's progress kept on the device: free-exchange videos, daily task rewards, cards, games. */
public class UserInfo {

    /** Rewarded videos a queue's free exchange takes. */
    public static final int DRAW_WATCH_VIDEO_COUNT = 10;
    public static final String KEY_ONE_LINE_LEVEL = "one_line_level";
    private static final String KEY_CARD = "user_card";

    public static class Card {
        private int count;

        public Card(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    public static int getDrawWatchVideoCount(int queueId) {
        return (int) SPUtils.get("draw_watch_video_count_" + queueId, DRAW_WATCH_VIDEO_COUNT);
    }

    public static void setDrawWatchVideoCount(int queueId, int count) {
        SPUtils.put("draw_watch_video_count_" + queueId, count);
    }

    private static String rewardMineSignInsKey() {
        return "reward_mine_sign_ins_" + DateUtil.format("yyyyMMdd", new Date());
    }

    /** Whether today's three-spins task reward was claimed. */
    public static boolean isRewardMineSignIns() {
        return (boolean) SPUtils.get(rewardMineSignInsKey(), false);
    }

    public static void rewardMineSignIns() {
        SPUtils.put(rewardMineSignInsKey(), true);
    }

    /** Starts the one-line game over. */
    public static void clearOneLine() {
        SPUtils.remove(KEY_ONE_LINE_LEVEL);
    }

    /** The collected cards, or null before any were collected. */
    public static Card getCard() {
        String json = (String) SPUtils.get(KEY_CARD, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Card.class);
    }

    public static void saveCard(Card card) {
        SPUtils.put(KEY_CARD, new Gson().toJson(card));
    }
}
