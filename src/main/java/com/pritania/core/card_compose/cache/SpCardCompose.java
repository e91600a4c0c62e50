package com.pritania.core.card_compose.cache;

import com.pritania.config.Constant;
import com.pritania.core.card_compose.event.GuideCardComposeEvent;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.SPUtils;

/**
 * How often the draw-card reward was shown, and whether the card-compose dialog was opened. In the
 * skin variant, passing the count at which the home tab shows card compose guides there
 * (GuideCardComposeEvent) until the dialog was opened.
 */
public class SpCardCompose {

    private static final String KEY_DRAW_CARD_SHOW_TIMES = "draw_card_show_times";
    private static final String KEY_OPEN_CARD_COMPOSE_DIALOG = "open_card_compose_dialog";

    public static int getDrawCardShowTimes() {
        return (int) SPUtils.get(KEY_DRAW_CARD_SHOW_TIMES, 0);
    }

    public static void addDrawCardShowTimes() {
        SPUtils.put(KEY_DRAW_CARD_SHOW_TIMES, getDrawCardShowTimes() + 1);
        if (Constant.IS_SKIN && getDrawCardShowTimes() > 2 && !(boolean) SPUtils.get(KEY_OPEN_CARD_COMPOSE_DIALOG, false)) {
            EventBusHelper.post(new GuideCardComposeEvent());
        }
    }

    public static void setOpenCardComposeDialog(boolean open) {
        SPUtils.put(KEY_OPEN_CARD_COMPOSE_DIALOG, open);
    }
}
