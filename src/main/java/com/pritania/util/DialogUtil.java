/*
 * Builds and shows the app's dialogs, plus two small view helpers that size a dialog's window and
 * fill or hide a TextView. Each show method creates one DialogFragment, sets whether back and
 * outside touches may dismiss it, attaches the caller's listener, and adds it to a FragmentManager
 * through a transaction that tolerates saved state. The FragmentManager is passed in directly or
 * taken from an activity, sometimes by casting a Context. Several reward flows chain dialogs
 * together: a tip dialog starts a rewarded video, the reward is posted through ScoreModel, a
 * double-kill dialog offers a second video worth twice the reward, and showLoopDialog then reopens
 * itself after every further video. These flows share the ScoreManager video counter, which
 * decides when a payout is tripled.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.common.ScoreManager;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.login.LoginDisclaimerDialog;
import com.pritania.core.main.MainActivity;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.core.raffle_pool.dialog.RafflePoolOpenPrizeDialog;
import com.pritania.core.user.dialog.BindingAlertDialog;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.user.dialog.BindingReplaceDialog;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.dialog.CarRunNoticeDialog;
import com.pritania.dialog.ChoiceWelfareDialog;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.DrawRecordDialog;
import com.pritania.dialog.DrawResultDialog;
import com.pritania.dialog.EmulatorDialog;
import com.pritania.dialog.EnsureExchangeDialog;
import com.pritania.dialog.ExchangeStartNextDoneDialog;
import com.pritania.dialog.ExchangeSuccessDialog;
import com.pritania.dialog.ExitAppTipDialog;
import com.pritania.dialog.ExitCriticalExchangeDialog;
import com.pritania.dialog.GameDialog;
import com.pritania.dialog.GetActiveDialog;
import com.pritania.dialog.GiveUpSupOneLine;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.HelpListDialog;
import com.pritania.dialog.OpenNotificationDialog;
import com.pritania.dialog.PuzzleComposeFailedDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.RankEndDrawDialog;
import com.pritania.dialog.RankRetainDialog;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingCopyDialog;
import com.pritania.dialog.RankingFragmentResultDialog;
import com.pritania.dialog.RankingHelpDialog;
import com.pritania.dialog.RankingHelpResultDialog;
import com.pritania.dialog.RankingRemindDialog;
import com.pritania.dialog.RankingResultDialog;
import com.pritania.dialog.RankingRushDialog;
import com.pritania.dialog.RankingRushResultDialog;
import com.pritania.dialog.RankingTimeOutDialog;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.dialog.RuleDialog;
import com.pritania.dialog.SVGADialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.pritania.entity.FragmentRecordData;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.entity.SignResultBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.ExchangeSuccessCallBack;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import java.util.List;
import java.util.Objects;

/**
 * Has no fields, so it keeps no state between calls. Every member is static.
 */
public class DialogUtil {

    /** Sizes a started dialog's window: clear background, centred, widthFraction of the screen's width, as high as its content. */
    public static void fitWindow(DialogFragment dialog, double widthFraction) {
        // requireNonNull throws NullPointerException when the DialogFragment has no Dialog, either
        // before it is created or after it is gone, so call this only while the dialog exists.
        Window window = Objects.requireNonNull(dialog.getDialog()).getWindow();
        // A transparent window background lets the layout's own shape show, instead of the
        // platform's default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the display metrics into dm; only widthPixels is used, to size the window.
        dialog.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The int cast truncates the width. For example, 1080 px at a widthFraction of 0.85 gives
        // 918.0, which becomes 918 px. A fraction above 1 would make the window wider than the
        // screen.
        lp.width = (int) (dm.widthPixels * widthFraction);
        // With WRAP_CONTENT the height follows the layout, so only the width depends on the
        // screen.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed LayoutParams only take effect once they are written back with setAttributes.
        window.setAttributes(lp);
    }

    /** Shows text (HTML) in textView, or hides the view when there is none. */
    public static void showText(TextView textView, String text) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one hides
        // the view.
        if (TextUtils.isEmpty(text)) {
            // GONE also gives up the view's layout space, so nothing is left blank where the text
            // would be.
            textView.setVisibility(View.GONE);
        } else {
            // The single-argument Html.fromHtml turns tags such as font or b into styled spans,
            // not literal text.
            textView.setText(Html.fromHtml(text));
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a GameDialog the caller has already built, under the tag "game_dialog". This method
     * leaves the dialog's cancelable flag as the caller set it.
     */
    public static void showGameDialog(FragmentManager manager, GameDialog dialog) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "game_dialog");
        // commitAllowingStateLoss schedules the add rather than running it at once, and does not
        // throw if the activity has already saved its state, but then the dialog can be lost on
        // recreation. All other show methods commit the same way, directly or by delegation,
        // except showNotificationDialog.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the rule text in a dialog that back and outside touches cannot dismiss, so it must
     * close itself through its own controls.
     */
    public static void showRuleDialog(FragmentManager manager, String data) {
        RuleDialog dialog = new RuleDialog(data);
        dialog.setCancelable(false);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "rule");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Plays the animation at url in a dialog that cannot be cancelled. The listener is passed to
     * the dialog's constructor rather than set afterwards.
     */
    public static void showSVGADialog(FragmentManager manager, String url, SimpleListener listener) {
        SVGADialog dialog = new SVGADialog(url, listener);
        dialog.setCancelable(false);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "SVGADialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Confirms an exchange of the named item at price. callBack goes to the dialog's constructor,
     * and the dialog cannot be dismissed by back or outside touch.
     */
    public static void showEnsureExchangeDialog(Context context, String img, String name, int price, CallBack callBack) {
        EnsureExchangeDialog dialog = new EnsureExchangeDialog(img, name, price, callBack);
        dialog.setCancelable(false);
        try {
            // The cast requires context to be a BaseActivity. A ClassCastException, or any other
            // failure here, is caught below and only printed, so the dialog is silently not shown.
            FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "EnsureExchangeDialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HelpListDialog has a no-argument constructor, so its data and listener are passed through
     * setData before the commit, while the fragment is still unattached.
     */
    public static void showHelpListDialog(FragmentManager manager, boolean finished, List<RankHelpListInfo> list, SimpleListener listener) {
        HelpListDialog dialog = new HelpListDialog();
        dialog.setData(finished, list, listener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "HelpListDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds a reminder with a title, description, question and two button labels. The listener is
     * set after construction, and the dialog cannot be cancelled.
     */
    public static void showRankingRemindDialog(FragmentManager manager, String title, String des,
                                               String question, String buttonText, String cancelText,
                                               RankingRemindDialog.Listener listener) {
        RankingRemindDialog dialog = new RankingRemindDialog(title, des, question, buttonText, cancelText);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "RankingRemind");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows code in a dialog that back or an outside touch may dismiss.
     */
    public static void showRankingCopyDialog(FragmentManager manager, String code) {
        RankingCopyDialog dialog = new RankingCopyDialog(code);
        dialog.setCancelable(true);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "RankingCopy");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Takes the FragmentManager from activity, so no cast is needed. The dialog is cancelable.
     */
    public static void showRankingTimeOutDialog(BaseActivity activity, String message, String buttonText) {
        RankingTimeOutDialog dialog = new RankingTimeOutDialog(message, buttonText);
        dialog.setCancelable(true);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "RankingTimeOut");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The session number is passed to the dialog as a String, along with the texts. The dialog
     * cannot be cancelled.
     */
    public static void showRankingRushDialog(BaseActivity activity, String title, String des,
                                             String buttonText, String sessionNum) {
        RankingRushDialog dialog = new RankingRushDialog(title, des, buttonText, sessionNum);
        dialog.setCancelable(false);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "RankingRush");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Passes integral and rank to the dialog, which can be cancelled, then sets listener before
     * the commit.
     */
    public static void showRankingRushResultDialog(BaseActivity activity, int integral, int rank, RankingRushResultDialog.Listener listener) {
        RankingRushResultDialog dialog = new RankingRushResultDialog(integral, rank);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "RankingRushResult");
        transaction.commitAllowingStateLoss();
    }

    /**
     * No setCancelable call is made, so this dialog keeps the DialogFragment default, which is
     * cancelable.
     */
    public static void showRankEndDrawDialog(FragmentManager manager, int count, int rank, SimpleListener listener) {
        RankEndDrawDialog dialog = new RankEndDrawDialog(count, rank, listener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "RankEndDrawDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * type and reason are passed to the dialog next to the display texts. The listener is attached
     * after construction.
     */
    public static void showRankingHelpDialog(BaseActivity activity, int type, String reason, String title, String des, String rightButton, RankingHelpDialog.Listener listener) {
        RankingHelpDialog dialog = new RankingHelpDialog(type, reason, title, des, rightButton);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "RankingHelp");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Passes the type and three description texts to the dialog, which can be cancelled and gets
     * no listener.
     */
    public static void showRankingHelpResultDialog(BaseActivity activity, int type, String title, String des, String des1, String des2) {
        RankingHelpResultDialog dialog = new RankingHelpResultDialog(type, title, des, des1, des2);
        dialog.setCancelable(true);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "RankingHelpResult");
        transaction.commitAllowingStateLoss();
    }

    /**
     * rank arrives as a String and rankPrize as a double. callBack is attached through
     * setOnKnowListener, and the dialog cannot be cancelled.
     */
    public static void showRankingResultDialog(BaseActivity activity, String rank, double rankPrize, RankingResultDialog.OnKnowCallBack callBack) {
        RankingResultDialog dialog = new RankingResultDialog(rank, rankPrize);
        dialog.setCancelable(false);
        dialog.setOnKnowListener(callBack);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "RankingResult");
        transaction.commitAllowingStateLoss();
    }

    public static void showDrawResultDialog(FragmentManager manager, boolean lottery, List<Integer> puzzleList) {
        // When Util.isEmpty reports puzzleList as empty, a toast is shown instead of the dialog
        // and nothing is committed.
        if (Util.isEmpty(puzzleList)) {
            ToastUtil.show("没有碎片");
            return;
        }
        // lottery and the list go to the dialog's constructor, and the dialog cannot be cancelled.
        DrawResultDialog dialog = new DrawResultDialog(lottery, puzzleList);
        dialog.setCancelable(false);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "DrawResultDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Takes no data: a fixed dialog that cannot be cancelled.
     */
    public static void showPuzzleComposeFailedDialog(FragmentManager manager) {
        PuzzleComposeFailedDialog dialog = new PuzzleComposeFailedDialog();
        dialog.setCancelable(false);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "PuzzleComposeFailedDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The Callable<Integer> is handed to the dialog, which decides when to call it. isSuccess and
     * the two texts set what it shows.
     */
    public static void showRankRetainDialog(FragmentManager manager, String reason, String fragmentName, boolean isSuccess, Callable<Integer> callable) {
        RankRetainDialog dialog = new RankRetainDialog(reason, fragmentName, isSuccess, callable);
        dialog.setCancelable(false);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "RankRetainDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds an ExchangeStartNextDoneDialog from fragmentId, from and listener, and adds it under
     * the tag "FragmentExchangeDoneDialog".
     */
    public static void showFragmentExchangeDoneDialog(FragmentManager manager, int fragmentId, String from, SimpleListener listener) {
        ExchangeStartNextDoneDialog dialog = new ExchangeStartNextDoneDialog(fragmentId, from, listener);
        dialog.setCancelable(false);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "FragmentExchangeDoneDialog");
        transaction.commitAllowingStateLoss();
    }

    public static void showDrawRecordDialog(FragmentManager manager, List<FragmentRecordData.RecordInfo> list) {
        // An empty record list shows a toast and returns early, so the dialog is never opened with
        // no rows.
        if (Util.isEmpty(list)) {
            ToastUtil.show("暂无抽奖记录");
            return;
        }
        DrawRecordDialog dialog = new DrawRecordDialog(list);
        dialog.setCancelable(false);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "DrawRecordDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * score is passed as a double together with the fragment name and reason. The dialog can be
     * cancelled.
     */
    public static void showRankingFragmentResultDialog(BaseActivity activity, String fragmentName, double score, String reason, RankingFragmentResultDialog.OnKnowCallBack callBack) {
        RankingFragmentResultDialog dialog = new RankingFragmentResultDialog(fragmentName, score, reason);
        dialog.setCancelable(true);
        dialog.setOnKnowListener(callBack);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "RankingFragmentResult");
        transaction.commitAllowingStateLoss();
    }

    public static void showClockInChangeSkinDialog(FragmentManager manager, ClockInChangeSkinDialog.LeaveCallBack leaveCallBack) {
        // A null manager makes this a no-op. Only some methods here check for null like this; the
        // rest would throw on beginTransaction.
        if (manager == null) return;
        ClockInChangeSkinDialog dialog = new ClockInChangeSkinDialog();
        dialog.setCancelable(false);
        // The leave callback is attached before the commit, so it is in place when the dialog is
        // created.
        dialog.setLeaveCallBack(leaveCallBack);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    public static void showDoubleKillDialog(FragmentManager manager, double addScore, boolean videoReward,
                                            ScoreChangeTipDialog.Listener listener) {
        // Returns without showing anything when manager is null, so reward chains that reach this
        // point stop quietly.
        if (manager == null) return;
        // ScoreChangeTipDialog takes the button text, the amount, a flag that is false here (true
        // in showActiveLoopDialog), and videoReward.
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("立即翻倍", addScore, false, videoReward);
        dialog.setCancelable(false);
        // The caller's listener receives both the confirm and cancel choices. What runs on confirm
        // is wholly up to the caller.
        dialog.setListener(listener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adapts a CallBack to ScoreChangeTipDialog.Listener by delegating to the overload above.
     */
    public static void showDoubleKillDialog(FragmentManager manager, double addScore, boolean videoReward, CallBack callBack) {
        showDoubleKillDialog(manager, addScore, videoReward, new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // Confirm calls callBack with null. Cancel falls through to the empty onCancel
                // below, so the caller never learns of it.
                callBack.call(null);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void showLoopDialog(Activity activity, FragmentManager manager, double addScore,
                                      boolean videoReward, String keyStr) {
        // Both activity and manager are needed: the activity for the ad and sound, the manager for
        // the transaction. If either is null, nothing is shown.
        if (manager == null || activity == null) return;
        // Shows addScore, which on a repeat is the amount just paid by the previous round.
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("继续获得", addScore, false, videoReward);
        dialog.setCancelable(false);
        dialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // Only onReward is overridden, so only a completed reward continues the chain.
                // Nothing here reacts to other outcomes of the ad.
                AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // Both counters advance before the score is drawn. As a result, the
                        // tenth-video check below sees the count that includes this video.
                        SpCardCompose.addDrawCardShowTimes();
                        ScoreManager.getInstance().addTimes(activity);
                        // The value returned by addRandomScore is the base amount for this round,
                        // before the tripling below.
                        double score = ScoreManager.getInstance().addRandomScore(activity);
                        // every tenth video pays a tripled score, shown in the next dialog
                        double nextScore = ScoreManager.getInstance().getTimes(activity) > 0
                                && ScoreManager.getInstance().getTimes(activity) % 10 == 0 ? score * 3 : score;
                        ScoreModel model = new ScoreModel();
                        // The amount goes to the server as a String, with ID_ADD_SCORE_4,
                        // TYPE_SCORE_1 and the caller's keyStr. The lambda runs when ScoreModel
                        // delivers its result.
                        model.addScore(activity, ScoreModel.ID_ADD_SCORE_4,
                                String.valueOf(nextScore), ScoreModel.TYPE_SCORE_1, keyStr, scoreBean -> {
                                    // MediaPlayer.create returns null when the player cannot be
                                    // prepared, so the sound is simply skipped in that case.
                                    MediaPlayer player = MediaPlayer.create(activity, R.raw.base_coin_drop);
                                    if (player != null) {
                                        // Releasing the player when it finishes frees the one
                                        // created for each payout, so players do not pile up
                                        // across rounds.
                                        player.setOnCompletionListener(MediaPlayer::release);
                                        player.start();
                                    }
                                    // Opens the next round with the same arguments, but shows
                                    // nextScore, computed on the device, rather than a value from
                                    // scoreBean. The chain goes on until the user cancels, because
                                    // onCancel below does nothing.
                                    showLoopDialog(activity, manager, nextScore, videoReward, keyStr);
                                });
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Like showLoopDialog, but each video calls ActiveModel instead of adding coins. The dialog
     * gets the int amount with the third flag true and videoReward false.
     */
    public static void showActiveLoopDialog(Activity activity, FragmentManager manager, int addScore) {
        if (manager == null || activity == null) return;
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("继续获取", addScore, true, false);
        dialog.setCancelable(false);
        dialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // The success callback reopens this dialog with 1, so only the first
                        // dialog shows the caller's addScore and every later one shows 1.
                        ActiveModel.getInstance().addActiveCheckLogin(activity, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true,
                                activeBean -> showActiveLoopDialog(activity, manager, 1));
                    }
                });

            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the dialog so the caller can dismiss it later. Because the commit is only scheduled,
     * the fragment is not attached yet when this returns.
     */
    public static DisclaimerDialog showDisclaimerDialog(FragmentManager manager, DisclaimerDialog.OnAgreeListener listener) {
        DisclaimerDialog dialog = new DisclaimerDialog();
        dialog.setCancelable(false);
        dialog.setOnAgreeListener(listener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * ExitAppTipDialog takes the same DisclaimerDialog.OnAgreeListener type as the disclaimer, and
     * is likewise returned before it is attached.
     */
    public static ExitAppTipDialog showExitAppTipDialog(FragmentManager manager, DisclaimerDialog.OnAgreeListener listener) {
        ExitAppTipDialog dialog = new ExitAppTipDialog();
        dialog.setCancelable(false);
        dialog.setOnAgreeListener(listener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * The four values passed to the constructor decide the state the sign-in dialog shows. Its
     * listener receives the user's choice.
     */
    public static void showSignInDialog(FragmentManager manager, int signCount, boolean isSuitableTime, boolean isSupAvailable,
                                        boolean isAdSignAvailable, SignInDialog.OnSignInListener listener) {
        SignInDialog dialog = new SignInDialog(signCount, isSuitableTime, isSupAvailable, isAdSignAvailable);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the result for signDay from bean in a dialog that cannot be cancelled.
     */
    public static void showSignInResultDialog(FragmentManager manager, int signDay, SignResultBean bean) {
        SignInResultDialog dialog = new SignInResultDialog(signDay, bean);
        dialog.setCancelable(false);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The same as the sign-in result, plus a close listener attached before the commit.
     */
    public static void showSupSignInResultDialog(FragmentManager manager, int signDay, SignResultBean bean,
                                                 SupSignInResultDialog.OnCloseListener onCloseListener) {
        SupSignInResultDialog dialog = new SupSignInResultDialog(signDay, bean);
        dialog.setCancelable(false);
        dialog.setOnCloseListener(onCloseListener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The give-up listener is set on a dialog that cannot be cancelled, so the user has to answer
     * it.
     */
    public static void showGiveUpSupSignInDialog(FragmentManager manager, GiveUpSupSignInDialog.OnGiveUpListener listener) {
        GiveUpSupSignInDialog dialog = new GiveUpSupSignInDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The same as showGiveUpSupSignInDialog, but with the GiveUpSupOneLine dialog and its own
     * listener type.
     */
    public static void showGiveUpSupOneLine(FragmentManager manager, GiveUpSupOneLine.OnGiveUpListener listener) {
        GiveUpSupOneLine dialog = new GiveUpSupOneLine();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    public static void showChoiceWelfare(FragmentManager manager, int pageType) {
        ChoiceWelfareDialog dialog = new ChoiceWelfareDialog(pageType);
        // pageType 7 is the only value that makes the dialog non-cancelable; every other pageType
        // leaves it dismissible.
        if (pageType == 7) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * isCancel goes to SimpleTipDialog's constructor, while the DialogFragment itself is always
     * non-cancelable.
     */
    public static void showFreeDialog(Context context, String title, String content, boolean isCancel, CallBack callBack) {
        SimpleTipDialog dialog = new SimpleTipDialog(title, "", content, isCancel);
        dialog.setCancelable(false);
        dialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // A null callBack is allowed; confirm then only closes the dialog. Otherwise
                // callBack receives a zero-length string.
                if (callBack != null) {
                    callBack.call("");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // Casting to BaseActivity inside try means a wrong Context type only prints the exception
        // and shows nothing.
        try {
            FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "free_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the dialog's two buttons onto ExchangeSuccessCallBack: confirm goes to call() and
     * cancel goes to onClose().
     */
    public static void showExchangeSuccessDialog(Context context, String title, String content, String btnText,
                                                 ExchangeSuccessCallBack callBack) {
        ExchangeSuccessDialog dialog = new ExchangeSuccessDialog(title, content, btnText);
        dialog.setCancelable(false);
        dialog.setListener(new ExchangeSuccessDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.call();
                }
            }

            @Override
            public void onCancel() {
                // Both callbacks check callBack for null, so passing null shows the dialog with no
                // follow-up action.
                if (callBack != null) {
                    callBack.onClose();
                }
            }
        });
        try {
            FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "exchange_success");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On confirm, plays a rewarded video and calls callback only after the reward arrives. The
     * dialog cannot be cancelled.
     */
    public static void showSimpleAdDialog(Context context, String textTitle, String textContent, String tipDes, CallBack callback) {
        SimpleTipDialog dialog = new SimpleTipDialog(textTitle, textContent, tipDes, true);
        dialog.setCancelable(false);
        dialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // The Context is cast to Activity for the ad here and to BaseActivity for the
                // transaction below. That second cast is not inside a try, so a wrong type throws
                // to the caller.
                AdManage.getInstance().showRewardVideoAd((Activity) context, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        callback.call(null);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        // The transaction is built right after the listener, so the dialog is only scheduled for
        // display when this method returns.
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "simple_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returned to the caller just like showDisclaimerDialog, with the listener set through
     * setLoginOnAgreeListener.
     */
    public static LoginDisclaimerDialog showLoginDisclaimerDialog(FragmentManager manager, LoginDisclaimerDialog.LoginOnAgreeListener listener) {
        LoginDisclaimerDialog dialog = new LoginDisclaimerDialog();
        dialog.setCancelable(false);
        dialog.setLoginOnAgreeListener(listener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * Returns the dialog without setting any listener, so the caller interacts with it directly
     * through the reference.
     */
    public static ScoreExchangeDialog showScoreExchangeDialog(FragmentManager manager) {
        ScoreExchangeDialog dialog = new ScoreExchangeDialog();
        dialog.setCancelable(false);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    public static void showGetScoreDialog(BaseActivity activity, String title, String integralActivityId, String productName) {
        // Counts the videos left before the next tripled payout. For example, 23 videos watched
        // gives 10 - 3 = 7, 29 gives 1, and both 0 and 30 give 10.
        long videoTimes = 10 - ScoreManager.getInstance().getTimes(activity) % 10;
        // videoTimes fills the %d in the description string, which carries a font tag for its
        // coloured part.
        String des = String.format("再观看%d次将获得<font color=\"#FF0000\">“超暴击”</font>金币", videoTimes);
        SimpleTipDialog dialog = new SimpleTipDialog(title, des, "", true);
        dialog.setCancelable(false);
        dialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // Uses the named local class below, so the whole reward chain is defined in one
                // place.
                AdManage.getInstance().showRewardVideoAd(activity, new ProductRewardAdCallBack());
            }

            @Override
            public void onCancel() {

            }

            // A local class inside the anonymous listener. It captures activity, productName and
            // integralActivityId from the enclosing method.
            class ProductRewardAdCallBack extends RewardVideoAdCallBackImpls {
                @Override
                public void onReward() {
                    SpCardCompose.addDrawCardShowTimes();
                    // Logs the "index_product" event only when a product name is given.
                    if (!TextUtils.isEmpty(productName)) {
                        StatisticsHelper.onEvent(activity, "index_product", productName);
                    }
                    // Here the counter has not been advanced yet; that happens only in the
                    // ScoreModel callback. So the check uses times + 1, the count this video will
                    // make. For example, 19 becomes 20, which triples the amount, and addTimes
                    // then sets the counter to 20.
                    double randomScore = ScoreManager.getInstance().addRandomScore(activity);
                    if (ScoreManager.getInstance().getTimes(activity) > 0 &&
                            (ScoreManager.getInstance().getTimes(activity) + 1) % 10 == 0) {
                        randomScore = randomScore * 3;
                    }
                    // The key is "2" when a product name is given and empty otherwise. It is
                    // passed unchanged to both score posts and to the loop dialog.
                    String key = TextUtils.isEmpty(productName) ? "" : "2";
                    ScoreModel model = new ScoreModel();
                    // Unlike the plain variant, this posts against the caller's integralActivityId
                    // with TYPE_SCORE_9.
                    model.addScore(activity, integralActivityId, String.valueOf(randomScore), ScoreModel.TYPE_SCORE_9, key, scoreBean -> {
                        ScoreManager.getInstance().addTimes(activity);
                        // The double-kill dialog shows the server's reward score from scoreBean,
                        // not the locally computed randomScore.
                        showDoubleKillDialog(activity.getSupportFragmentManager(), scoreBean.getRewardScore(),
                                true, new ScoreChangeTipDialog.Listener() {
                                    @Override
                                    public void onConfirm() {
                                        AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                                            @Override
                                            public void onReward() {
                                                // In the second video the counter advances before
                                                // the check, so the plain % 10 test applies,
                                                // matching showLoopDialog.
                                                SpCardCompose.addDrawCardShowTimes();
                                                ScoreManager.getInstance().addTimes(activity);
                                                double score;
                                                long time = ScoreManager.getInstance().getTimes(activity);
                                                // The second video pays twice the first reward,
                                                // tripled on a tenth video. For example, a reward of
                                                // 50 gives 300 when the count is 30 and 100 when it
                                                // is 31.
                                                if (time > 0 && ScoreManager.getInstance().getTimes(activity) % 10 == 0) {
                                                    score = scoreBean.getRewardScore() * 2 * 3;
                                                } else {
                                                    score = scoreBean.getRewardScore() * 2;
                                                }
                                                ScoreModel model = new ScoreModel();
                                                // The loop starts from the amount the server reports
                                                // for the doubled post, with the same key.
                                                model.addScore(activity, integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, key, scoreBean1 ->
                                                        showLoopDialog(activity, activity.getSupportFragmentManager(), scoreBean1.getRewardScore(), true, key));

                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    });
                }
            }
        });
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "score_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取金币
     */
    public static void showGetScoreDialog(BaseActivity activity, String title) {
        // Same countdown as the product variant: 10 minus the counter mod 10.
        long videoTimes = 10 - ScoreManager.getInstance().getTimes(activity) % 10;
        String des = String.format("再观看%d次将获得<font color=\"#FF0000\">“超暴击”</font>金币", videoTimes);
        SimpleTipDialog dialog = new SimpleTipDialog(title, des, "", true);
        dialog.setCancelable(false);
        dialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // The counter is advanced only after the post, so times + 1 predicts this
                        // video's count. For example, with 9 watched, 9 + 1 = 10 and the amount is
                        // tripled.
                        double score;
                        double addScore = ScoreManager.getInstance().addRandomScore(activity);
                        if (ScoreManager.getInstance().getTimes(activity) > 0 && (ScoreManager.getInstance().getTimes(activity) + 1) % 10 == 0) {
                            score = addScore * 3;
                        } else {
                            score = addScore;
                        }
                        ScoreModel model = new ScoreModel();
                        // Uses the addScore overload without a key, with ID_ADD_SCORE_4 and
                        // TYPE_SCORE_1 instead of an activity id.
                        model.addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                            // Advancing the counter inside the callback means it only grows when
                            // ScoreModel runs this lambda.
                            ScoreManager.getInstance().addTimes(activity);
                            showDoubleKillDialog(activity.getSupportFragmentManager(), scoreBean.getRewardScore(),
                                    true, new ScoreChangeTipDialog.Listener() {
                                        @Override
                                        public void onConfirm() {
                                            AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                                                @Override
                                                public void onReward() {
                                                    // Unlike the product variant, neither video here
                                                    // calls SpCardCompose.addDrawCardShowTimes; only the
                                                    // watch counter advances.
                                                    ScoreManager.getInstance().addTimes(activity);
                                                    double doubleScore;
                                                    long time = ScoreManager.getInstance().getTimes(activity);
                                                    // Doubled reward, tripled on a tenth video. For
                                                    // example, a reward of 40 gives 240 at a count of 10
                                                    // and 80 at 11.
                                                    if (time > 0 && ScoreManager.getInstance().getTimes(activity) % 10 == 0) {
                                                        doubleScore = scoreBean.getRewardScore() * 2 * 3;
                                                    } else {
                                                        doubleScore = scoreBean.getRewardScore() * 2;
                                                    }
                                                    ScoreModel model = new ScoreModel();
                                                    // The loop gets a zero-length key here, while the
                                                    // product variant passes its own key.
                                                    model.addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(doubleScore), ScoreModel.TYPE_SCORE_1, scoreBean1 ->
                                                            showLoopDialog(activity, activity.getSupportFragmentManager(), scoreBean1.getRewardScore(), true, ""));
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        });

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "score_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * 退出应用
     */
    public static void showQuitDialog(MainActivity activity) {
        // This dialog can be cancelled, unlike the reward tip dialogs.
        QuitDialog dialog = new QuitDialog();
        dialog.setCancelable(true);
        dialog.setListener(new QuitDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // The quit flow never reads or advances the watch counter, so none of its
                        // payouts are tripled.
                        double addScore = ScoreManager.getInstance().addRandomScore(activity);
                        ScoreModel model = new ScoreModel();
                        // The double-kill dialog is opened with videoReward false, and that flag
                        // is carried on into the loop dialog.
                        model.addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(addScore), ScoreModel.TYPE_SCORE_1, scoreBean ->
                                showDoubleKillDialog(activity.getSupportFragmentManager(), scoreBean.getRewardScore(),
                                        false, new ScoreChangeTipDialog.Listener() {
                                            @Override
                                            public void onConfirm() {
                                                AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                                                    @Override
                                                    public void onReward() {
                                                        ScoreModel model = new ScoreModel();
                                                        // The second video always pays exactly twice the
                                                        // first reward, with no tenth-video bonus.
                                                        model.addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(scoreBean.getRewardScore() * 2), ScoreModel.TYPE_SCORE_1, scoreBean1 ->
                                                                showLoopDialog(activity, activity.getSupportFragmentManager(), scoreBean1.getRewardScore(), false, ""));
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }));
                    }
                });
            }

            @Override
            public void onCancel() {
                // The cancel choice closes the activity.
                activity.finish();
            }
        });
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    public static void showSimpleTipDialog(Context context, String textTitle, String textContent, String tipDes,
                                           SimpleTipDialog.Listener listener) {
        // The fourth SimpleTipDialog argument is false here, while the ad-driven dialogs pass
        // true.
        SimpleTipDialog dialog = new SimpleTipDialog(textTitle, textContent, tipDes, false);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        // This cast requires a MainActivity, which is narrower than the BaseActivity the other
        // Context-based methods accept. A wrong type throws.
        FragmentTransaction transaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "simple_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * img and prize are ints passed with the title. The dialog can be cancelled, and the listener
     * is set afterwards.
     */
    public static void showRanking20PrizeDialog(Context context, String title, int img,int prize, Ranking20PrizeDialog.Listener listener) {
        Ranking20PrizeDialog dialog = new Ranking20PrizeDialog(title,img,prize);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "no_exchange_record");
        transaction.commitAllowingStateLoss();
    }

    /**
     * isSelf is passed to the dialog together with the two texts. The dialog can be cancelled.
     */
    public static void showRankingUnder20Dialog(Context context, String title, String des, boolean isSelf, RankingUnder20Dialog.Listener listener) {
        RankingUnder20Dialog dialog = new RankingUnder20Dialog(title, des, isSelf);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "ranking_under_20");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Everything the dialog shows comes from the TowerPopEntity. It cannot be cancelled.
     */
    public static void showWarnRankingStrongDialog(Context context, TowerPopEntity entity, WarnRankingStrongDialog.Listener listener) {
        WarnRankingStrongDialog dialog = new WarnRankingStrongDialog(entity);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "warn_ranking_strong_dialog");
        transaction.commitAllowingStateLoss();
    }

    public static void showGetActiveDialog(BaseActivity activity, String des) {
        // Delegates with a null onPaid, so no one is told when the coins are paid.
        showGetActiveDialog(activity, des, null);
    }

    /** As above; onPaid hears when the video's coins are paid. */
    public static void showGetActiveDialog(BaseActivity activity, String des, SimpleListener onPaid) {
        // Only onGetCoin is overridden on the listener. That is the single path into the reward
        // flow.
        GetActiveDialog dialog = new GetActiveDialog(des);
        dialog.setCancelable(false);
        dialog.setListener(new GetActiveDialog.Listener() {
            @Override
            public void onGetCoin() {
                AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // The counter advances before the check, so the plain % 10 test marks this
                        // video. For example, 9 watched becomes 10, which triples the amount.
                        ScoreManager.getInstance().addTimes(activity);
                        double score;
                        double addScore = ScoreManager.getInstance().addRandomScore(activity);
                        if (ScoreManager.getInstance().getTimes(activity) > 0 && ScoreManager.getInstance().getTimes(activity) % 10 == 0) {
                            score = addScore * 3;
                        } else {
                            score = addScore;
                        }
                        ScoreModel model = new ScoreModel();
                        // Posts with key "2", the same key handed to the loop dialog below.
                        model.addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1,
                                "2", scoreBean -> {
                                    MediaPlayer player = MediaPlayer.create(activity, R.raw.base_coin_drop);
                                    if (player != null) {
                                        player.setOnCompletionListener(MediaPlayer::release);
                                        player.start();
                                    }
                                    // The loop dialog shows the locally computed score, not the
                                    // amount from scoreBean.
                                    showLoopDialog(activity, activity.getSupportFragmentManager(), score, true, "2");
                                    // onPaid runs after the loop dialog has been scheduled, and
                                    // only when the caller supplied one.
                                    if (onPaid != null) {
                                        onPaid.onListen();
                                    }
                                });
                    }
                });

            }
        });
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "GetActiveDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The activity is passed to the dialog's constructor as well as being the source of the
     * FragmentManager.
     */
    public static void showBindingDialog(BaseActivity activity, AccountBean accountBean, String des, BindingDialog.Listener listener) {
        BindingDialog dialog = new BindingDialog(activity, des, accountBean);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "BindingDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Passes the platform user info and both the old and new account beans. onReplace goes through
     * setOnReplace rather than a constructor.
     */
    public static void showBindingReplaceDialog(BaseActivity activity, ThreePlatformUserInfoEntity entity,
                                                AccountBean oldBean, AccountBean newBean, SimpleListener onReplace) {
        BindingReplaceDialog dialog = new BindingReplaceDialog(activity, entity, oldBean, newBean);
        dialog.setCancelable(false);
        dialog.setOnReplace(onReplace);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "BindingReplaceDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The listener is attached to an alert dialog that cannot be cancelled, so the user must
     * choose through it.
     */
    public static void showBindingAlertDialog(BaseActivity activity, BindingAlertDialog.Listener listener) {
        BindingAlertDialog dialog = new BindingAlertDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "BindingReplaceDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Wrapped in try, like showFreeDialog: a failed cast or commit is printed and the dialog is
     * skipped.
     */
    public static void showEmulatorDialog(Context context, EmulatorDialog.Listener listener) {
        EmulatorDialog dialog = new EmulatorDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        try {
            FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "free_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list of last-draw items is handed to the dialog's constructor. The dialog cannot be
     * cancelled.
     */
    public static void showRafflePoolOpenDialog(Context context, List<RafflePoolLastDrawRecordBean.Item> list,
                                                RafflePoolOpenPrizeDialog.Listener listener) {
        RafflePoolOpenPrizeDialog dialog = new RafflePoolOpenPrizeDialog(list);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "draw_lottery_result_dialog");
        transaction.commitAllowingStateLoss();
    }

    public static void showNotificationDialog(Context context) {
        OpenNotificationDialog dialog = new OpenNotificationDialog();
        dialog.setCancelable(false);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "notification_dialog");
        // commitNowAllowingStateLoss runs the add synchronously, so the dialog is attached before
        // this method returns. This is the one show method that does not schedule its commit.
        transaction.commitNowAllowingStateLoss();
    }

    public static void showCarRunNoticeDialog(FragmentManager manager, String content, String price, CarRunNoticeDialog.Listener listener) {
        // Like the other null checks here, a null manager makes this a no-op.
        if (manager == null) return;
        // content and price are both Strings passed to the constructor. The listener is attached
        // before the commit.
        CarRunNoticeDialog dialog = new CarRunNoticeDialog(content, price);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }


    /**
     * A cancelable dialog whose listener is set before it is added under the tag
     * "exit_critical_exchange".
     */
    public static void showExitCriticalExchangeDialog(Context context, ExitCriticalExchangeDialog.Listener listener) {
        ExitCriticalExchangeDialog dialog = new ExitCriticalExchangeDialog();
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "exit_critical_exchange");
        transaction.commitAllowingStateLoss();
    }

}
