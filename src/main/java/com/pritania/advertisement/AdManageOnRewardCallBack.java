package com.pritania.advertisement;

import android.app.Activity;
import android.util.Log;

import com.sw.risk.api.RiskApi;

/**
 * Takes the risk SDK's verdict on a reward that was just given; a risky one is logged.
 */
public class AdManageOnRewardCallBack implements RiskApi.Callback {

    private final Activity activity;

    public AdManageOnRewardCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean risky) {
        if (risky) {
            Log.w("Risk", "risky reward in " + activity.getClass().getSimpleName());
        }
    }
}
