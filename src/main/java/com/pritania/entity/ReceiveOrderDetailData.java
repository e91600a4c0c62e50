package com.pritania.entity;

/**
 * Body of user_exchange/getReceivingOrder. Callers read no field.
 */
public class ReceiveOrderDetailData {
}
