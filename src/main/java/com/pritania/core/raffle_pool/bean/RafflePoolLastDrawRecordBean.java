package com.pritania.core.raffle_pool.bean;

/**
 * The last raffle pool draw.
 */
public class RafflePoolLastDrawRecordBean {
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
