package com.pritania.core.raffle_pool.bean;

/**
 * The gift pool of a raffle pool product.
 */
public class RafflePoolRecordGiftPoolBean {
    /**
     * One prize of the gift pool.
     */
    public static class Jackpot {
        private String name;
        private String img_url;

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
