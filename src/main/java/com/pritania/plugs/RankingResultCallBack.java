package com.pritania.plugs;

import com.pritania.entity.RankingResultBean;

/**
 * Reward of a finished ranking.
 */
public interface RankingResultCallBack {
    void onCallBack(RankingResultBean bean);

    void onError();
}
