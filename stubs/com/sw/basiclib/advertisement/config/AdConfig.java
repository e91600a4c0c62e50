/*
 * Stand-in for the maker's basic library (com.sw.basiclib): the ad switches and the ad unit ids a
 * channel config overrides. The ad SDK itself is not rebuilt (see RewardVideoAd).
 */
package com.sw.basiclib.advertisement.config;

public abstract class AdConfig {

    /** Ads on: every rewarded video is played (the stand-in completes it at once). */
    public static boolean OPEN_AD = true;
    /** Risk switch: when on, emulator users are never let through. */
    public static boolean RISK_FZ = false;

    public abstract String getGroMoreDefaultCsjSplash();

    public abstract String getGroMoreAppId();

    public abstract String getGroMoreSplash();

    public abstract String getGroMoreRewardVideo();

    public abstract String getGroMoreInfoFlow();

    public abstract String getGroMoreNewInsert();

    public abstract String getGroMoreBanner();

    public String getTopOnDefaultSplashConfig() {
        return "";
    }

    public String getTopOnAppId() {
        return "";
    }

    public String getTopOnAppKey() {
        return "";
    }

    public String getTopOnSplash() {
        return "";
    }

    public String getTopOnRewardVideo() {
        return "";
    }

    public String getTopOnInfoFlow() {
        return "";
    }

    public String getTopOnInsert() {
        return "";
    }

    public String getTopOnBanner() {
        return "";
    }

    public String getTopOnRewardHalfInsert() {
        return "";
    }

    public String getTopOnRewardFullInsert() {
        return "";
    }

    public String getApplogAppID() {
        return "";
    }

    public String getRiskAppID() {
        return "";
    }

    public String getRiskLicense() {
        return "";
    }
}
