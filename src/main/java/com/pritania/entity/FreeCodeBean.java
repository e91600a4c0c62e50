package com.pritania.entity;

/**
 * A free exchange code (卡密) row.
 */
public class FreeCodeBean {
    /**
     * True once the code has been used.
     */
    private boolean hasExchange;
    /**
     * True when the code has been revealed.
     */
    private boolean show;
    private String cardNum;

    public boolean isHasExchange() {
        return hasExchange;
    }

    public boolean getShow() {
        return show;
    }

    public String getCardNum() {
        return cardNum;
    }
}
