/*
 * Stand-in for the maker's basic library (com.sw.basiclib): event reporting to the ad attribution
 * service, which is not rebuilt; the event is only logged.
 */
package com.sw.basiclib.analysis.tt_event;

import android.content.Context;
import android.util.Log;

public class TtEventReportHelper {

    public static void apiReport(Context context, TtEventEnum event) {
        Log.d("TtEvent", event.name());
    }
}
