/*
 * Records one boolean per calendar day under "signIn" plus the date, and counts consecutive signed
 * days by walking back from yesterday. Whether today is signed is checked separately and adds one
 * to the streak. initHistoryDate deletes yesterday's record once seven prior days are all signed,
 * which makes the next getHistoryDate call restart at 1 or 0. The remaining methods keep per-user,
 * per-day counters and flags whose keys join a prefix, the logged-in user's uid and today's date.
 * With no login, these return 0 or do nothing.
 */
package com.pritania.common;

import android.app.Activity;
import android.content.Context;

import com.pritania.util.DateUtil;
import com.pritania.util.StringUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

public class SignInManager {

    private static volatile SignInManager _instance;
    /** The screen that last asked, held weakly so this singleton does not keep it alive. */
    private WeakReference<Activity> mActivity;

    private SignInManager() {}

    /**
     * 获取单例
     */
    public static SignInManager getInstance() {
        if (_instance == null) {
            synchronized (SignInManager.class) {
                if (_instance == null) {
                    _instance = new SignInManager();
                }
            }
        }
        return _instance;
    }

    // 是否签到
    public boolean isSignIn(Activity activity) {
        // A missing key reads as false, so a day with no record counts as not signed.
        String key = "signIn" + DateUtil.format("yyyyMMdd", new Date());
        boolean status = (boolean) SPUtils.get(activity, key, false);
        if (status) {
            return true;
        }
        return false;
    }

    // 签到
    public boolean signIn(Context context) {
        String key = "signIn" + DateUtil.format("yyyyMMdd", new Date());
        boolean status = (boolean) SPUtils.get(context, key, false);
        // Returns false on any call after the first one of the day, so callers can use the result
        // to grant a daily reward only once.
        if (status) {
            return false;
        }
        SPUtils.put(context, key, true);
        return true;
    }

    // 补签（记录在今日）
    public boolean signInBefore(Activity activity, int i) {
        // Writes the same key as signIn, so a make-up sign-in and a normal one for today exclude
        // each other.
        String key = "signIn" + DateUtil.format("yyyyMMdd", new Date());
        boolean status = (boolean) SPUtils.get(activity, key, false);
        if (status) {
            return false;
        }
        SPUtils.put(activity, key, true);
        return true;
    }

    // 获取历史签到
    public int getHistoryDate(Activity activity) {
        mActivity = new WeakReference<>(activity);
        boolean status;
        // Checks at most seven earlier days. At the first unsigned day i, the days before it give
        // a streak of i-1, plus one if today is signed. Example: yesterday and the day before
        // signed and three days ago not gives i = 3, so the result is 3 with today signed and 2
        // without. If all seven days are signed, the loop ends and 0 is returned.
        for (int i = 1; i < 8; i++) {
            String key = "signIn" + DateUtil.before("yyyyMMdd", new Date(), i);
            status = (boolean) SPUtils.get(activity, key, false);
            if (!status) {
                // 先排除当前天
                if (isSignIn(activity)) {
                    return i;
                } else {
                    return (i - 1);
                }
            }
        }
        return 0;
    }

    // 获取历史签到
    public int getAllHistoryDate(Activity activity) {
        mActivity = new WeakReference<>(activity);
        boolean status;
        int i = 1;
        String key = "signIn" + DateUtil.before("yyyyMMdd", new Date(), i);
        status = (boolean) SPUtils.get(activity, key, false);
        // Unlike getHistoryDate this walk has no bound, so it reads one key per signed day until
        // it reaches a gap.
        while (status) {
            i++;
            key = "signIn" + DateUtil.before("yyyyMMdd", new Date(), i);
            status = (boolean) SPUtils.get(activity, key, false);
        }
        // 先排除当前天
        if (isSignIn(activity)) {
            return i;
        } else {
            return (i - 1);
        }
    }

    /*
     * 若前7天每天都已签到，则删除昨天的签到记录，使连续签到重新计数
     */
    public void initHistoryDate(Activity activity) {
        boolean status;
        String key = null;
        // Returns at the first unsigned day; the removal below runs only when all seven prior days
        // are signed.
        for (int i = 1; i < 8; i++) {
            key = "signIn" + DateUtil.before("yyyyMMdd", new Date(), i);
            status = (boolean) SPUtils.get(activity, key, false);
            if (!status) {
                return;
            }
        }
        // 删除昨天的签到记录
        key = "signIn" + DateUtil.before("yyyyMMdd", new Date(), 1);
        SPUtils.remove(activity, key);
    }

    /*
        签到看视频
     */
    // 获取已经签到看视频的次数
    public int getSignInVideosTimes() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        // Including the uid keeps counts separate when different accounts log in on one device,
        // and the date suffix resets the count each day.
        String key = StringUtil.append("videos_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        return (int)(SPUtils.get(key, 0));
    }

    // 增加一次签到看视频的次数
    public void addSignInVideosTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("videos_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int)(SPUtils.get(key, 0));
        // Read and write are separate calls, so two increments running at the same time may count
        // once.
        SPUtils.put(key, times + 1);
    }

    //     获取已经补签看视频的次数
    public int getSupSignInVideosTimes() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        String key = StringUtil.append("videos_sup_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        return (int)(SPUtils.get(key, 0));
    }

    // 增加一次补签看视频的次数
    public void addSupSignInVideosTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("videos_sup_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int)(SPUtils.get(key, 0));
        SPUtils.put(key, times + 1);
    }

    /**
     * Returns the value last stored by setStatusReceive7Days today for this user, or 0 if none has
     * been stored.
     */
    public int getStatusReceive7Days() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        String key = StringUtil.append("get_status_receive_7days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        return (int)(SPUtils.get(key, 0));
    }

    public void setStatusReceive7Days(int subId) {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("get_status_receive_7days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        // Stores the given id as-is, overwriting any earlier value for today.
        SPUtils.put(key, subId);
    }

    public int getStatusReceive6Days() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        String key =  StringUtil.append("get_status_receive_6days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        return (int)(SPUtils.get(key, 0));
    }

    public void setStatusReceive6Days(int subId) {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key =  StringUtil.append("get_status_receive_6days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        SPUtils.put(key, subId);
    }

    public void addLuckyWheelDrawTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("lucky_wheel_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int)(SPUtils.get(key, 0));
        SPUtils.put(key, times + 1);
    }

    public int getLuckyWheelDrawTimes() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        String key = StringUtil.append("lucky_wheel_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        return (int)(SPUtils.get(key, 0));
    }

}
