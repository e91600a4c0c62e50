/*
 * Holds the draw-record list parsed from the backend: one RecordInfo per record, with prize name,
 * image, piece count and creation date. There are only getters, so each value is what the response
 * supplied, and list is null when the response has none.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Body of user_exchange/getFragmentRecord: the user's draw records for a product.
 */
public class FragmentRecordData {
    private List<RecordInfo> list;

    public List<RecordInfo> getList() {
        return list;
    }

    /**
     * One draw record.
     */
    public static class RecordInfo {
        private String name;
        private String img;
        private int count;
        /**
         * The creation date is kept as the raw string and is not parsed here.
         */
        private String createDate;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getCount() {
            return count;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
