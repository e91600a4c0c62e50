package com.pritania.util;

import com.pritania.MyApplication;

public class ScreenUtil {

    /** The screen width in px. */
    public static int getScreenWidth() {
        return MyApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
