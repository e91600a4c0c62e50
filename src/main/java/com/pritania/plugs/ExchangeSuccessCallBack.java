package com.pritania.plugs;

/**
 * Choice made in the exchange success dialog: its button, or closing it.
 */
public interface ExchangeSuccessCallBack {
    void call();

    void onClose();
}
