package com.pritania.entity;

import java.util.List;

/**
 * Body of the exchange list calls: the user's ranking and draw orders.
 */
public class MyExchangeBean {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One exchange order.
     */
    public static class ListDTO {
        private int id;
        private int pid;
        /**
         * 1 to 3 are ranking states, 4 to 6 draw order states.
         */
        private int status;
        private String name;
        private String img;
        /**
         * Session number.
         */
        private String num;
        private int ranking;
        /**
         * Floors the user may still build.
         */
        private int canTakeCount;
        /**
         * Milliseconds until the session ends.
         */
        private long countDown;
        private boolean canTake;
        private boolean hasDrawCount;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public int getStatus() {
            return status;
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

        public int getRanking() {
            return ranking;
        }

        public int getCanTakeCount() {
            return canTakeCount;
        }

        public long getCountDown() {
            return countDown;
        }

        public boolean isCanTake() {
            return canTake;
        }

        public boolean isHasDrawCount() {
            return hasDrawCount;
        }
    }
}
