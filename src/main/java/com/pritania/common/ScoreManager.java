/*
 * Computes score increments and tracks a daily ad count and a capped rate, all kept in key-value
 * storage through SpScore and SPUtils. addRandomScore picks a random bonus whose range shrinks as
 * the stored score grows. For scores from 500 up to 6000 it also adds a share of the rate that
 * addRate raises and getRate reads. Ad-count keys end in today's date, so each day's count starts
 * from zero without a reset call.
 */
package com.pritania.common;

import android.app.Activity;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;
import java.util.Random;

public class ScoreManager {

    /**
     * Assigned only inside the synchronized block; volatile lets threads that skip the lock see
     * the fully built instance.
     */
    private static volatile ScoreManager _instance;
    private Random random = new Random();

    private ScoreManager() {
    }

    /**
     * 获取单例
     */
    public static ScoreManager getInstance() {
        if (_instance == null) {
            synchronized (ScoreManager.class) {
                if (_instance == null) {
                    _instance = new ScoreManager();
                }
            }
        }
        return _instance;
    }

    /**
     * 根据当前积分所在区间随机生成本次增加的积分，积分越高增加得越少；
     * 低于6000分时还会按rate附加一部分积分。
     *
     * @return 积分随机数值
     */
    public int addRandomScore(Activity activity) {
        int num = 0;
        Double score = SpScore.getScore();
        // Bands are tested in rising order, so each branch only sees scores at or above the
        // previous bound.
        if (score < 500) { // 基础分 500分
            num = 500;
        } else if (score < 1000) {
            int i = random.nextInt(200) + 100;
            double rate = getRate(activity);
            int num_base = (int) (rate / 5);
            num = num_base + i;
        } else if (score < 2000) {
            int i = random.nextInt(150) + 100;
            double rate = getRate(activity);
            // Integer division after the cast truncates: with rate 100 the base is 20 and the
            // random part is 100 to 249, giving 120 to 269. Because addRate caps the rate at 1000,
            // this base never exceeds 200.
            int num_base = (int) (rate / 5);
            num = num_base + i;

        } else if (score < 3000) {
            int i = random.nextInt(130) + 100;
            double rate = getRate(activity);
            int num_base = (int) (rate / 13);
            num = num_base + i;
        } else if (score < 4000) {
            int i = random.nextInt(100) + 100;
            double rate = getRate(activity);
            int num_base = (int) (rate / 13);
            num = num_base + i;
        } else if (score < 6000) {
            int i = random.nextInt(100) + 80;
            double rate = getRate(activity);
            int num_base = (int) (rate / 15);
            num = num_base + i;
        } else if (score < 7000) {
            num = random.nextInt(130) + 50;
        } else if (score < 7500) {
            num = random.nextInt(120) + 40;
        } else if (score < 8000) {
            num = random.nextInt(100) + 40;
        } else if (score < 8500) {
            num = random.nextInt(80) + 40;
        } else if (score < 9000) {
            num = random.nextInt(60) + 20;
        } else if (score < 9500) {
            num = random.nextInt(50) + 10;
        } else {
            num = random.nextInt(20) + 10;
        }

        return num;
    }

    public int getScore() {
        // Rounds to the nearest whole number, so a stored 1234.5 reads as 1235.
        long round = Math.round(SpScore.getScore());
        return (int) round;
    }

    public String getScoreStr() {
        return Integer.toString(getScore());
    }

    // 获取当天的广告次数
    public long getTimes(Activity activity) {
        // Old days' keys stay in storage but are never read again once the date changes.
        String key = "ad_times" + DateUtil.format("yyyyMMdd", new Date());
        return (long) SPUtils.get(activity, key, 0L);
    }

    // 增加广告次数
    public void addTimes(Activity activity) {
        String key = "ad_times" + DateUtil.format("yyyyMMdd", new Date());
        long times = (long) SPUtils.get(activity, key, 0L);
        SPUtils.put(activity, key, times + 1);
    }

    // 清空广告次数
    public void clearTimes(Activity activity) {
        String key = "ad_times" + DateUtil.format("yyyyMMdd", new Date());
        SPUtils.put(activity, key, 0L);
    }

    // 获取rate
    public long getRate(Activity activity) {
        return (long) SPUtils.get(activity, "rate", 0L);
    }

    // 增加rate，上限1000
    public long addRate(Activity activity) {
        Long rate = (long) SPUtils.get(activity, "rate", 0L);
        int i = random.nextInt(20) + 5;//随机5-24
        rate += i;
        // The stored value is clamped at 1000 but the raw increment is returned, so at 990 an
        // increment of 20 stores 1000 and still returns 20.
        SPUtils.put(activity, "rate", rate > 1000 ? 1000 : rate);
        return i;
    }
}
