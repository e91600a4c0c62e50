package com.pritania.entity;

import com.pritania.MyApplication;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

/**
 * Body of user/login and user/getUserInfo: the user and the coins and activity points held.
 */
public class UserInfoBean extends SpUser.User {
    private double integral;
    private int active;

    /** Stores the balances and shows them in the score and activity views. */
    public void saveBalance() {
        SpScore.saveScore(integral);
        SPUtils.put(MyApplication.KEY_ACTIVE, active);
        MyApplication.updateScore();
        MyApplication.updateActive();
    }
}
