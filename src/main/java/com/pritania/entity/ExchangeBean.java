package com.pritania.entity;

/**
 * Body of the exchange calls that start a new queue order.
 */
public class ExchangeBean {
    /**
     * The user's coin balance after the exchange.
     */
    private double integral;
    /**
     * Id of the new queue (ranking) order.
     */
    private int id;

    public double getIntegral() {
        return integral;
    }

    public int getId() {
        return id;
    }
}
