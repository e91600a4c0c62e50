package com.pritania.entity;

/**
 * Body of user_exchange/getLastQueueInfo: the queue order still running for a product.
 */
public class LastQueueInfo {
    /**
     * Queue (session) number.
     */
    private String num;

    public String getNum() {
        return num;
    }
}
