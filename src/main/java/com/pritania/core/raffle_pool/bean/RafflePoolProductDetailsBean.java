package com.pritania.core.raffle_pool.bean;

/**
 * Products and prizes of a raffle pool session.
 */
public class RafflePoolProductDetailsBean {
    /**
     * One product of the session.
     */
    public static class Item {
        private String name;
        private String img_url;
        /**
         * Tickets the user put in.
         */
        private int drawCount;
        /**
         * Tickets everyone put in.
         */
        private int allDrawCount;

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getDrawCount() {
            return drawCount;
        }

        public int getAllDrawCount() {
            return allDrawCount;
        }
    }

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
