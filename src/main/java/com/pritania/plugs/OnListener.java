package com.pritania.plugs;

/**
 * Hands two values back to the caller, e.g. a result code and a body.
 */
public interface OnListener<A, B> {
    void onListen(A a, B b);
}
