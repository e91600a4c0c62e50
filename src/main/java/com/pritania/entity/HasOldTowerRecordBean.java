/*
 * Carries one backend flag saying whether an old tower record exists; it is false when the field
 * is absent.
 */
package com.pritania.entity;

/**
 * Body of user_exchange/hasOldTowerRecord.
 */
public class HasOldTowerRecordBean {
    private boolean hasOldTowerRecord;

    public boolean isHasOldTowerRecord() {
        return hasOldTowerRecord;
    }
}
