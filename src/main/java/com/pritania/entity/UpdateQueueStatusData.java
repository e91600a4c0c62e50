package com.pritania.entity;

/**
 * Body of user_exchange/updateQueueStatus. Callers read no field.
 */
public class UpdateQueueStatusData {
}
