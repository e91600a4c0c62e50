package com.pritania.plugs;

/**
 * Result of a request with no body: "success", or the server's message.
 */
public interface NormalCallBack {
    void onCallBack(String result);

    void onError();
}
