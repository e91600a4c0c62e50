package com.pritania.entity;

/**
 * Body of user_exchange/receiveNew and receiveOld: the reward for a finished ranking.
 */
public class RankingResultBean {
    private int ranking;
    /**
     * Coins won by this ranking.
     */
    private double getIntegral;
    /**
     * Draws won by this ranking.
     */
    private int drawCount;
    /**
     * The user's coin balance after the reward.
     */
    private double integral;

    public int getRanking() {
        return ranking;
    }

    public double getGetIntegral() {
        return getIntegral;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public double getIntegral() {
        return integral;
    }
}
