package com.pritania.plugs;

/**
 * Like CommonCallBack, but a failure carries the message to show.
 */
public interface CommonCallBackErrorMsg<T> {
    void onCallBack(T data);

    void onError(String error);
}
