/*
 * Wraps the backpack rows as a list of Info entries, each with name, type, product id, image and
 * count. There are only getters, so list stays null when the response omits it.
 */
package com.pritania.entity;

import java.util.List;

/**
 * The user's backpack list.
 */
public class MyBackpackListData {
    private List<Info> list;

    public List<Info> getList() {
        return list;
    }

    /**
     * One backpack row.
     */
    public static class Info {
        private String name;
        /**
         * 1 is a fragment or ticket row.
         */
        private int type;
        private int pid;
        private String img;
        /**
         * Number of this item held; it is 0 when the response leaves it out.
         */
        private int count;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getPid() {
            return pid;
        }

        public String getImg() {
            return img;
        }

        public int getCount() {
            return count;
        }
    }
}
