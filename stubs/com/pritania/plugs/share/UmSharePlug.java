package com.pritania.plugs.share;

import android.app.Activity;

/**
 * Stand-in for the UMeng share panel: no share SDK is available, so share() reports a
 * successful share to the listener at once. No platform is chosen, so the platform passed is null.
 */
public class UmSharePlug {
    private static final UmSharePlug INSTANCE = new UmSharePlug();

    public static UmSharePlug getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, UmShareListener listener) {
        if (listener != null) {
            listener.onResult(null);
        }
    }
}
