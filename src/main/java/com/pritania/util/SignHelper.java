package com.pritania.util;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pritania.common.SignInManager;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.model.SignInModel;
import com.pritania.plugs.SignDataCallBack;
import com.pritania.plugs.SimpleListener;
import com.sw.basiclib.cache.user.SpUser;

/**
 * Opens the 7-day sign-in: loads the sign data, records from it today's claim statuses of the
 * day-6 ticket and the day-7 free choice (1 = to claim, 2 = claimed), and opens SignInDialog with
 * the data in the slots it reads (days signed, signed today, make-up open, day-6 ticket already
 * exchanged). The dialog's outcomes open the result and give-up dialogs; the listener is told when
 * the sign-in is over.
 */
public class SignHelper {

    /**
     * The sign-in from the mine tab (the caller has logged the user in).
     */
    public static void querySignData(FragmentActivity activity, SimpleListener listener) {
        loadAndShow(activity, true, listener);
    }

    /**
     * The sign-in opened on the main screen once the home guide is over; a logged-out user has no
     * sign data, so nothing opens.
     */
    public static void openSignAtMain(FragmentActivity activity, SimpleListener listener) {
        if (!SpUser.checkLogin()) {
            return;
        }
        loadAndShow(activity, false, listener);
    }

    private static void loadAndShow(FragmentActivity activity, boolean load, SimpleListener listener) {
        if (activity == null) {
            return;
        }
        SignInModel.getInstance().getSigns(activity, load, new SignDataCallBack() {
            @Override
            public void onCallBack(SignDataBean bean) {
                if (bean.getSupSign() == null) {
                    bean.setSupSign(false);
                }
                setClaimStatuses(bean);
                showSignIn(activity, bean.getSign(), bean.getTodaySign(), bean.getSupSign(), bean.isSixHasExchange(), listener);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Day 6 signed (today, or made up today) gives the ticket to claim, unless one was exchanged
     * already; day 7 signed today gives the free choice, once.
     */
    private static void setClaimStatuses(SignDataBean bean) {
        SignInManager manager = SignInManager.getInstance();
        if (bean.getSign() == 6 && (bean.getTodaySign() || manager.getStatusReceive6Days() == 1)) {
            manager.setStatusReceive6Days(bean.isSixHasExchange() ? 2 : 1);
        }
        if (bean.getSign() == 7 && bean.getTodaySign() && manager.getStatusReceive7Days() == 0) {
            manager.setStatusReceive7Days(1);
        }
    }

    /**
     * The day just signed or made up opens its reward to claim.
     */
    private static void setClaimStatus(int day, boolean sixHasExchange) {
        if (day == 6 && !sixHasExchange) {
            SignInManager.getInstance().setStatusReceive6Days(1);
        } else if (day == 7 && SignInManager.getInstance().getStatusReceive7Days() == 0) {
            SignInManager.getInstance().setStatusReceive7Days(1);
        }
    }

    private static void showSignIn(FragmentActivity activity, int days, boolean todaySign, boolean supSign,
                                   boolean sixHasExchange, SimpleListener listener) {
        FragmentManager manager = activity.getSupportFragmentManager();
        DialogUtil.showSignInDialog(manager, days, todaySign, supSign, sixHasExchange, new SignInDialog.OnSignInListener() {
            @Override
            public void onSign(int watchTimes, SignResultBean bean, int signDays) {
                setClaimStatus(signDays + 1, sixHasExchange);
                DialogUtil.showSignInResultDialog(manager, signDays + 1, bean);
                done(listener);
            }

            @Override
            public void onSupSign(int supWatchTimes, SignResultBean bean, int signDays) {
                setClaimStatus(signDays + 1, sixHasExchange);
                // Yesterday is made up; today is still to sign, so the sign-in opens again.
                DialogUtil.showSupSignInResultDialog(manager, signDays + 1, bean, () -> querySignData(activity, listener));
            }

            @Override
            public void onClose() {
                done(listener);
            }

            @Override
            public void onGiveUpSup() {
                DialogUtil.showGiveUpSupSignInDialog(manager, new GiveUpSupSignInDialog.OnGiveUpListener() {
                    @Override
                    public void onSupSign() {
                        showSignIn(activity, days, todaySign, true, sixHasExchange, listener);
                    }

                    @Override
                    public void onGiveUp() {
                        // Signing today instead gives the make-up away: the cycle restarts at day 1.
                        showSignIn(activity, 0, false, false, sixHasExchange, listener);
                    }
                });
            }
        });
    }

    private static void done(SimpleListener listener) {
        if (listener != null) {
            listener.onListen();
        }
    }
}
