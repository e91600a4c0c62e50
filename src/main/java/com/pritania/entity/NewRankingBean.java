package com.pritania.entity;

import java.util.List;

/**
 * Body of the ranking calls (getNewExchangeById, newJumpRanking, newAddJump, newUseSprintCard).
 */
public class NewRankingBean {
    /**
     * Ranking (queue) id.
     */
    private int id;
    /**
     * Product type; 2 is a magic-box fragment order.
     */
    private int type;
    /**
     * Prize name.
     */
    private String name;
    /**
     * Prize image.
     */
    private String img;
    /**
     * Session number.
     */
    private String num;
    /**
     * 2 finished with a reward, 3 finished, anything else running.
     */
    private int status;
    /**
     * Milliseconds left in the session.
     */
    private int countDown;
    private int takeCount;
    /**
     * Builds left this round.
     */
    private int limit;
    /**
     * The user's own place; null when the user has none.
     */
    private JumpInfo jumpInfo;
    /**
     * Ranking rows, first place first.
     */
    private List<Item> list;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getTakeCount() {
        return takeCount;
    }

    public int getLimit() {
        return limit;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public List<Item> getList() {
        return list;
    }

    /**
     * The user's own place in the ranking.
     */
    public static class JumpInfo {
        private int position;
        private String img;
        private int count;

        public int getPosition() {
            return position;
        }

        public String getImg() {
            return img;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * One ranking row.
     */
    public static class Item {
        private int id;
        /**
         * "我" marks the current user's row.
         */
        private String name;
        private String img;
        private int position;
        /**
         * Floors built.
         */
        private int count;
        /**
         * Online tag the screen sets for the row.
         */
        private boolean online;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getPosition() {
            return position;
        }

        public int getCount() {
            return count;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }
    }
}
