package com.pritania.core.clock_in.bean;

/**
 * The user's clock-in state: days clocked in, today's clock-ins.
 */
public class ClockInBean {
    private int days;
    private int times;
    private boolean todayDone;
    /**
     * Set by the clock-in that completed the tenth day.
     */
    private boolean reward;

    public int getDays() {
        return days;
    }

    public int getTimes() {
        return times;
    }

    public boolean isTodayDone() {
        return todayDone;
    }

    public boolean isReward() {
        return reward;
    }
}
