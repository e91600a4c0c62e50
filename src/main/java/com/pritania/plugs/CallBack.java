package com.pritania.plugs;

/**
 * Untyped callback; the value passed is often unused.
 */
public interface CallBack {
    void call(Object data);
}
