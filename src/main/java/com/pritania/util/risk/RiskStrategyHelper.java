package com.pritania.util.risk;

import java.util.Arrays;

/**
 * The risk strategies that are on, by number, from the setting "pritania.risk.strategies"
 * (a comma-separated list; none by default). Strategy 4 reports rewards to the risk SDK.
 */
public class RiskStrategyHelper {

    public static boolean openStrategy(int id) {
        return Arrays.asList(System.getProperty("pritania.risk.strategies", "").split(",")).contains(String.valueOf(id));
    }
}
