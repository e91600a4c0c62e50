package com.pritania.config;

/**
 * Answers per app variant. The variant is set once, at start, from one setting (MyApplication).
 */
public class ConfigManager {

    public static APP app = APP.CiYuanFanDan;

    private final APP config;

    private ConfigManager(APP config) {
        this.config = config;
    }

    /** The config of the current variant. */
    public static ConfigManager getInstance() {
        return new ConfigManager(app);
    }

    /** Skin variants hand out game skins and tickets instead of goods. */
    public boolean getIS_SKIN() {
        return config == APP.DreamSkin || config == APP.FullSkinBoss || config == APP.IWantToWinSkin159;
    }

    /** The id the backend knows this variant by. */
    public String getPLATFORM_ID() {
        return String.valueOf(config.ordinal() + 1);
    }

    public String getPRIVACY_POLICY_URL() {
        return "http://www.app-host.example/static/html/privacy_" + config.name().toLowerCase() + ".html";
    }
}
