/*
 * Stand-in for CountDownTimerSupport (in.xiandan.countdowntimer), which no registry here serves:
 * the events of a countdown.
 */
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();

    /** Called when the countdown is stopped before it finishes. */
    void onCancel();
}
