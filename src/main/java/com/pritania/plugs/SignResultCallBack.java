package com.pritania.plugs;

import com.pritania.entity.SignResultBean;

/**
 * Result of signing in or making up a day.
 */
public interface SignResultCallBack {
    void onCallBack(SignResultBean bean);

    void onError();
}
