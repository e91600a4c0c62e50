/*
 * Holds one backend flag saying whether an old record exists; it defaults to false.
 */
package com.pritania.entity;

/**
 * Body of user_exchange/hasOldRecord.
 */
public class OldRecordBean {
    private boolean hasOldRecord;

    public boolean getHasOldRecord() {
        return hasOldRecord;
    }
}
