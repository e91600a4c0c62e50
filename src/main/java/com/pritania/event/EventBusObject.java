package com.pritania.event;

/**
 * Holder of small EventBus events.
 */
public class EventBusObject {

    /**
     * Posted when a magic-box draw has finished.
     */
    public static class onDrawDone {
    }

    /**
     * Posted when the ranking guide has been walked through.
     */
    public static class onRankGuideFinished {
    }

    /**
     * Posted when the user confirms a draw order.
     */
    public static class onDrawOrderInfoConfirmOrder {
    }
}
