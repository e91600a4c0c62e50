/*
 * The application object. onCreate sets up preferences, toasts, the SVGA parser and the activity
 * lifecycle callbacks, and sets which APP variant both config managers use. The object also keeps
 * static lists of coin and activity-point labels from several tabs, and updateScore and
 * updateActive rewrite every registered label from stored values.
 */
package com.pritania;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.opensource.svgaplayer.SVGAParser;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.common.ScoreManager;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.sw.basiclib.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /** The activity points the user holds, as the backend last answered. */
    public static final String KEY_ACTIVE = "user_active";

    /**
     * Set in onCreate; getInstance and getContext return null before that.
     */
    private static MyApplication instance;
    private static final List<TextView> scoreViews = new ArrayList<>();
    private static final List<TextView> activeViews = new ArrayList<>();

    public MyActivityLifecycleCallbacks lifecycleCallbacks;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SPUtils.init(this);
        ToastUtil.init(this);
        // The variant is chosen by the system property "pritania.app", which defaults to
        // CiYuanFanDan. A name that is not an APP constant makes valueOf throw and stops startup.
        APP app = APP.valueOf(System.getProperty("pritania.app", APP.CiYuanFanDan.name()));
        ConfigManager.app = app;
        // Both managers are given the same variant, so config and ads stay matched.
        AdConfigManager.app = app;
        lifecycleCallbacks = new MyActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        SVGAParser.Companion.shareParser().init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static void setIndexScoreTv(TextView textView) {
        // The index tab's label is put at the front of the list, ahead of the labels added later.
        scoreViews.add(0, textView);
    }

    public static void setMineScoreTv(TextView textView) {
        scoreViews.add(textView);
    }

    /** Shows the stored coin balance in every score view. */
    public static void updateScore() {
        for (TextView textView : scoreViews) {
            // Every label shows the same string, read once per label from ScoreManager.
            textView.setText(ScoreManager.getInstance().getScoreStr());
        }
    }

    public static void setTvActiveMine(TextView textView) {
        activeViews.add(textView);
    }

    /** The free-car tab's coin and activity-point labels, kept up like the mine tab's. */
    public static void setFreeCarTvs(TextView scoreView, TextView activeView) {
        scoreViews.add(scoreView);
        activeViews.add(activeView);
    }

    /** Shows the stored activity points in every activity-point view. */
    public static void updateActive() {
        for (TextView textView : activeViews) {
            // A missing KEY_ACTIVE entry shows as 0.
            textView.setText(String.valueOf(SPUtils.get(KEY_ACTIVE, 0)));
        }
    }
}
