package com.pritania.core.raffle_pool.bean;

import java.util.List;

/**
 * The user's prizes of the raffle pool draws not yet shown.
 */
public class RafflePoolLastDrawRecordBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * One prize of the draw.
     */
    public static class Item {
        /**
         * 1 to 7 are fixed prizes, 8 a product.
         */
        private int type;
        private String productImg;

        public int getType() {
            return type;
        }

        public String getProductImg() {
            return productImg;
        }
    }
}
