/*
 * Delivers one address bean through onCallBack, or signals failure through onError with no detail.
 */
package com.pritania.plugs;

import com.pritania.entity.UserAddressBean;

/**
 * A user address.
 */
public interface DefaultAddressCallBack {
    void onCallBack(UserAddressBean bean);

    void onError();
}
