/*
 * Keeps an Activity and opens the customer-service chat from it, passing the app key, display name
 * and user id straight through.
 */
package com.pritania.util;

import android.app.Activity;

import customer.CustomerChat;

/** Hands the logged-in user to the customer-service chat. */
public class CustomerServerHelper {

    private final Activity mActivity;

    public CustomerServerHelper(Activity activity) {
        mActivity = activity;
    }

    public void startServer(String appKey, String name, String userId) {
        CustomerChat.open(mActivity, appKey, name, userId);
    }
}
