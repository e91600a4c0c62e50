/*
 * Wraps the expired-fragment rows as a list of Info entries, each with product id, image, name,
 * status and expiry date. There are only getters, so each value is what the parsed response
 * supplied, or the Java default when the field is absent.
 */
package com.pritania.entity;

import java.util.List;

/**
 * The user's expired fragments.
 */
public class OutTimeFragmentListData {
    private List<Info> list;

    public List<Info> getList() {
        return list;
    }

    /**
     * One expired fragment row.
     */
    public static class Info {
        private int pid;
        private String img;
        private String name;
        /**
         * 3 shows only the status text.
         */
        private int status;
        /**
         * Expiry date as the backend's raw string, not parsed here.
         */
        private String outDate;

        public int getPid() {
            return pid;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getOutDate() {
            return outDate;
        }
    }
}
