package com.pritania.plugs;

/**
 * Signals that something has happened.
 */
public interface SimpleListener {
    void onListen();
}
