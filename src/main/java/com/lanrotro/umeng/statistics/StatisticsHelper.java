package com.lanrotro.umeng.statistics;

import android.content.Context;
import android.util.Log;

/**
 * Reports custom events (the keys of StatisticsValue). The statistics SDK is not part of this
 * build, so events are written to the log.
 */
public class StatisticsHelper {

    public static void onEvent(Context context, String eventId) {
        Log.i("Statistics", eventId);
    }

    public static void onEvent(Context context, String eventId, String value) {
        Log.i("Statistics", eventId + "=" + value);
    }

    public static void onEventObject(Context context, String eventId) {
        onEvent(context, eventId);
    }
}
