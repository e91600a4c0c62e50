/*
 * Stand-in for the maker's toast helper (com.lanrotro.toast), which can't be had: shows a short
 * android Toast with the application context given to init(Context); before init, or with no
 * text, it shows nothing. Calls off the main thread are posted to it.
 */
package com.lanrotro.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(final String msg) {
        final Context ctx = context;
        if (ctx == null || msg == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
