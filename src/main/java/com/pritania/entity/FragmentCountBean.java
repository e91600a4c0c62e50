package com.pritania.entity;

import java.util.Map;

/**
 * Body of user_exchange/getExchangeFragment: the fragments held for a product.
 */
public class FragmentCountBean {
    /**
     * Fragment kind to the number of pieces held.
     */
    private Map<String, Integer> fragments;
    /**
     * Milliseconds until the fragments expire.
     */
    private long countDown;
    private int queueId;
    private int type;

    public Map<String, Integer> getFragments() {
        return fragments;
    }

    public long getCountDown() {
        return countDown;
    }

    public int getQueueId() {
        return queueId;
    }

    public int getType() {
        return type;
    }
}
