package com.pritania.plugs;

import com.pritania.entity.RushCardBean;

/**
 * The user's sprint card; null when the server sends none.
 */
public interface GetRushCardCallBack {
    void onRushCard(RushCardBean bean);

    void onError();
}
