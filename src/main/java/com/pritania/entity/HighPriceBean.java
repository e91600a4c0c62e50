package com.pritania.entity;

/**
 * Body of app/getHighPriceProduct and app/getRandomTowerProduct: the prize product offered.
 */
public class HighPriceBean {
    private Product product;

    public Product getProduct() {
        return product;
    }
}
