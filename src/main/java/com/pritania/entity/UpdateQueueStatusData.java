package com.pritania.entity;

/**
 * Body of user_exchange/updateQueueStatus: the queue order's status (4 = won by fragments).
 */
public class UpdateQueueStatusData {
    private int status;

    public int getStatus() {
        return status;
    }
}
