package com.pritania.entity;

/**
 * Body of user_exchange/getLastExchangeFragment: the product whose fragments were last collected.
 */
public class LastExchangeFragmentData {
    private Integer pid;
    /**
     * Product type as the puzzle screen takes it ("1", "2", "3").
     */
    private String type;
    /**
     * Milliseconds until the fragments expire; 0 when no countdown runs.
     */
    private long countDown;

    public Integer getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public long getCountDown() {
        return countDown;
    }
}
