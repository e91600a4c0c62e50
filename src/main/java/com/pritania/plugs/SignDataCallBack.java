package com.pritania.plugs;

import com.pritania.entity.SignDataBean;

/**
 * The user's sign-in state.
 */
public interface SignDataCallBack {
    void onCallBack(SignDataBean bean);

    void onError();
}
