/*
 * Stores two values per ranking session, under keys ending in the session number: a taken flag
 * that stays false until setPrize, and the picked product as Gson JSON.
 */
package com.pritania.cache.ranking;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.Product;
import com.sw.basiclib.utils.SPUtils;

/** Per ranking session: the gift product picked for 20 floors, and whether it was taken. */
public class SpRanking {

    public static boolean getPrize(String sessionNum) {
        return (boolean) SPUtils.get("ranking_prize_got_" + sessionNum, false);
    }

    public static void setPrize(String sessionNum) {
        SPUtils.put("ranking_prize_got_" + sessionNum, true);
    }

    public static Product getRankingPrizeProduct(String sessionNum) {
        String json = (String) SPUtils.get("ranking_prize_product_" + sessionNum, "");
        // An empty string, which is the default before saveRankingPrizeProduct ran for this
        // session, gives null instead of a parsed Product.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Product.class);
    }

    public static void saveRankingPrizeProduct(String sessionNum, Product product) {
        SPUtils.put("ranking_prize_product_" + sessionNum, new Gson().toJson(product));
    }
}
