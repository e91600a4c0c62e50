/*
 * Converts dp to px through the display density, rounded to the nearest pixel; the one-argument
 * form uses the application context.
 */
package com.pritania.util;

import android.content.Context;

import com.pritania.MyApplication;

public class DpAndPx {

    public static int dip2px(float dp) {
        return dip2px(MyApplication.getContext(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
