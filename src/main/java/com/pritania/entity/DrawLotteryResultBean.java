package com.pritania.entity;

import java.util.List;

/**
 * Body of user_exchange/drawFragment, the result of one magic-box draw.
 */
public class DrawLotteryResultBean {
    /**
     * True when the fragment round has expired; no animation is played then.
     */
    private boolean fragmentTimeOut;
    /**
     * True when the draw completed the set and turned into an exchange.
     */
    private boolean exchange;
    /**
     * Ids of the puzzle pieces drawn.
     */
    private List<Integer> fragments;
    /**
     * True when a sprint card came with the draw.
     */
    private boolean hasSpringCard;

    public boolean isFragmentTimeOut() {
        return fragmentTimeOut;
    }

    public boolean getExchange() {
        return exchange;
    }

    public List<Integer> getFragments() {
        return fragments;
    }

    public boolean getHasSpringCard() {
        return hasSpringCard;
    }
}
