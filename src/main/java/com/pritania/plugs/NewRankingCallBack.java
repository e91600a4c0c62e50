package com.pritania.plugs;

import com.pritania.entity.NewRankingBean;

/**
 * The current state of a ranking.
 */
public interface NewRankingCallBack {
    void OnRankingInfo(NewRankingBean bean);

    void onError();
}
