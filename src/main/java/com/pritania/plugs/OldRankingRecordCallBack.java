package com.pritania.plugs;

import com.pritania.entity.OldRecordBean;

/**
 * Whether the user has old ranking records.
 */
public interface OldRankingRecordCallBack {
    void onOldRankingRecord(OldRecordBean bean);

    void onError();
}
