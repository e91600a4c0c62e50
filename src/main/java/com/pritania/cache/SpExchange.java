/*
 * Keeps two persisted flags. The reminder dialog flag defaults to true, so the dialog shows until
 * it is set false. The calendar flag defaults to false until the user turns it on.
 */
package com.pritania.cache;

import com.sw.basiclib.utils.SPUtils;

/** The exchange list's once-only reminder dialog, and whether the user turned reminders on. */
public class SpExchange {

    private static final String KEY_SHOW_NOTIFICATION_DIALOG = "exchange_show_notification_dialog";
    private static final String KEY_OPEN_CALENDAR = "exchange_open_calendar";

    public static boolean getShowNotificationDialog() {
        // Both getters cast the stored value to boolean, so each key must only ever be written
        // with a boolean.
        return (boolean) SPUtils.get(KEY_SHOW_NOTIFICATION_DIALOG, true);
    }

    public static void setShowNotificationDialog(boolean show) {
        SPUtils.put(KEY_SHOW_NOTIFICATION_DIALOG, show);
    }

    public static boolean getOpenCalendar() {
        return (boolean) SPUtils.get(KEY_OPEN_CALENDAR, false);
    }

    public static void setOpenCalendar(boolean open) {
        SPUtils.put(KEY_OPEN_CALENDAR, open);
    }
}
