package com.pritania.plugs;

/**
 * Hands one value back to the caller.
 */
public interface Callable<T> {
    void call(T data);
}
