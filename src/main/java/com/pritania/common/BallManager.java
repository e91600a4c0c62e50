package com.pritania.common;

import com.sw.basiclib.utils.SPUtils;

/**
 * The status of each task ball (0 = locked, 1 = unlocked); ball 6 is the sign-in ball.
 */
public class BallManager {

    private static final BallManager instance = new BallManager();

    public static BallManager getInstance() {
        return instance;
    }

    public int getBallStatus(int ballIndex) {
        return (int) SPUtils.get("ball_status_" + ballIndex, 0);
    }

    public void saveBallStatus(int ballIndex, int status) {
        SPUtils.put("ball_status_" + ballIndex, status);
    }
}
