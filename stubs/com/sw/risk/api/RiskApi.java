/*
 * Stand-in for the risk SDK (com.sw.risk), which is not rebuilt: a reported reward is always
 * judged safe.
 */
package com.sw.risk.api;

public class RiskApi {

    public interface Callback {
        void onResult(boolean risky);
    }

    public static void reward(Callback callback) {
        callback.onResult(false);
    }
}
