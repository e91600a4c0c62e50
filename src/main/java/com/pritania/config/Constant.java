/*
 * Holds app-wide settings read statically: server endpoints built by appending paths to the host
 * prefix in BaseHttpConfig, feature flags, ad thresholds and addresses of static pages and images.
 * IS_SKIN is read from ConfigManager once, when the class is first loaded. It then selects the
 * wording in PRODUCT_NAME and TICKET_NAME. Several fields are non-final, so other code can change
 * them at runtime.
 */
package com.pritania.config;

import com.sw.basiclib.http.BaseHttpConfig;

public class Constant {

    public static final String GET_PK_QUES = BaseHttpConfig.HOST_PROMISUS + "question/get_pk_ques_by_type";
    public static final String FEEDBACK = BaseHttpConfig.HOST_PROMISUS + "feedback/feedback";

    /**
     * Evaluated once at class load; later changes in ConfigManager are not seen here. It must stay
     * above PRODUCT_NAME and TICKET_NAME, because Java rejects reading it by simple name in an
     * initializer placed earlier.
     */
    public static boolean IS_SKIN = ConfigManager.getInstance().getIS_SKIN();

    /**
     * Public, static and non-final, so any caller can switch this flag at runtime.
     */
    public static boolean OPEN_NORMAL_LOGOUT = true;

    public static boolean OPEN_SHARE = true;

    // 显示权限需要的广告次数
    public static int SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 16;

    public static final int CLOCK_IN_DAYS = 10;
    public static final int CLOCK_IN_TIMES = 12;
    /**
     * A name starting with a dot, which Unix-like directory listings hide by default.
     */
    public static final String FILE_FOLDER = ".sw";

    // 兼容皮肤、商品
    public static final String URL_ENTITY_DEFAULT_DEAD = "http://www.app-host.example/static/head/head_100.png";
    public static final String URL_SKIN_DEFAULT_DEAD = "http://www.app-host.example/static/head/head_87.png";
    /**
     * Final and computed when the class loads, so reassigning IS_SKIN afterwards does not change
     * this text or TICKET_NAME.
     */
    public static final String PRODUCT_NAME = IS_SKIN ? "皮肤" : "商品";
    public static final String TICKET_NAME = IS_SKIN ? "60点券" : "60福券";
    /**
     * Non-final, so it starts as the entity default but can be reassigned at runtime.
     */
    public static String URL_DEFAULT_DEAD = URL_ENTITY_DEFAULT_DEAD;
    public static final String URL_WELFARE_GET_RULE_PRODUCT_RULE = "http://www.app-host.example/static/html/product_rule_jb_phone.html";
    public static final String URL_SKIN_GET_RULE_JB = "http://www.app-host.example/static/html/product_rule_jb_game.html";
    public static final String URL_DEFAULT_RANK_HEAD2 = "http://www.app-host.example/static/head/black_head.png";
    public static final String URL_DEFAULT_RANK_HEAD = "http://www.app-host.example/static/head/head.png";
    public static final String URL_SKIN_RANKING_RULE = "http://www.app-host.example/static/html/ranking_rule_jb_game.html";
    public static final String URL_RANKING_RULE = "http://www.app-host.example/static/html/ranking_rule_jb_phone.html";
    public static final String URL_SKIN_FRAGMENT_EXCHANGE_RULE = "http://www.app-host.example/static/html/ticket_rule_jb_game.html";
    public static final String URL_RANKING_RULE_60 = "http://www.app-host.example/static/html/ticket_rule_jb_phone.html";

    // 商品底栏图
    public static final String URL_PRODUCT_BOTTOM = "http://www.app-host.example/static/product_bottom.png";
    // 意见反馈
    public static final String URL_FEEDBACK_RECORD =  "http://www.app-host.example/static/html/app/index.html#/pages/reply/list?uid=";
    // 服务协议
    public static final String URL_USER_AGREEMENT = "http://www.app-host.example/static/html/mzsm.html";
    public static final String URL_SKIN_DRAW_RULE = "http://www.app-host.example/static/html/session_reward_rule_jb_game.html";
    public static final String URL_DRAW_LOTTERY_RULE = "http://www.app-host.example/static/html/session_reward_rule_jb_phone.html";

}
