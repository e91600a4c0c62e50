package com.pritania.core.raffle_pool.bean;

import java.util.List;

/**
 * The user's raffle pool records.
 */
public class RafflePoolRecordBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * One prize won.
     */
    public static class Item {
        /**
         * 1 to 7 are fixed prizes, 8 a product.
         */
        private int type;
        private String productImg;
        private String productName;

        public int getType() {
            return type;
        }

        public String getProductImg() {
            return productImg;
        }

        public String getProductName() {
            return productName;
        }
    }
}
