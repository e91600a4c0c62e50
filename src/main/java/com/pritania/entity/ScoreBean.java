package com.pritania.entity;

/**
 * Coins credited by the backend: the amount and the new balance.
 */
public class ScoreBean {
    private double rewardScore;
    private double integral;

    public double getRewardScore() {
        return rewardScore;
    }

    public double getIntegral() {
        return integral;
    }
}
