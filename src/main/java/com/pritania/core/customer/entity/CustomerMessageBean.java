/*
 * Holds one page of the user's customer service messages as read from the server's response; each
 * entry carries its topic code, reply state, send time and text.
 */
package com.pritania.core.customer.entity;

import java.util.List;

/**
 * The user's customer service messages.
 */
public class CustomerMessageBean {
    /**
     * Can be null when the response has no list; callers test it with Util.isEmpty before use.
     */
    private List<CustomerMessage> list;

    public List<CustomerMessage> getList() {
        return list;
    }

    /**
     * One submitted message.
     */
    public static class CustomerMessage {
        /**
         * Topic, 1 to 6.
         */
        private int type;
        /**
         * 1 submitted, 2 awaiting reply, 3 replied.
         */
        private int status;
        /**
         * yyyy-MM-ddTHH:mm:ss
         */
        private String createDate;
        private String content;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }
    }
}
