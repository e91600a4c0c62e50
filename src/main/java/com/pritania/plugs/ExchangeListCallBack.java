package com.pritania.plugs;

import com.pritania.entity.MyExchangeBean;

/**
 * The user's exchange list.
 */
public interface ExchangeListCallBack {
    void OnExchangeInfo(MyExchangeBean bean);

    void onError();
}
