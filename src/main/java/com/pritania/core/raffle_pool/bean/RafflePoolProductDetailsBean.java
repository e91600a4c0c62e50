package com.pritania.core.raffle_pool.bean;

import java.util.List;

/**
 * Products and prizes of a raffle pool session.
 */
public class RafflePoolProductDetailsBean {
    /**
     * Milliseconds until the session is drawn.
     */
    private long countDown;
    private List<Item> list;
    private List<Jackpot> jackpots;
    /**
     * Avatars of the users who put tickets in.
     */
    private List<String> images;

    public long getCountDown() {
        return countDown;
    }

    public List<Item> getList() {
        return list;
    }

    public List<Jackpot> getJackpots() {
        return jackpots;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * One product of the session.
     */
    public static class Item {
        private int id;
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

        public int getId() {
            return id;
        }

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
