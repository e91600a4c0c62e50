package com.pritania.entity;

/**
 * Body of user_exchange/getUserDrawCount: the draws the user has left for a product.
 */
public class DrawCountBean {
    private int count;

    public int getCount() {
        return count;
    }
}
