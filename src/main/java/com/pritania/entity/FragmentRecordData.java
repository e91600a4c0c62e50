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
    }
}
