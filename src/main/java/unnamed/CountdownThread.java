package unnamed;

import com.ml.utils.HWSdkUtils;
import com.solnomex.account.HwRegistActivity;

/**
 * Resend countdown of the register screen's code button: marks the screen as counting, ticks
 * every second (code 14 with the seconds left, kept in countdownSeconds, which the screen may
 * shorten) and ends with a tick of 0, which restores the button.
 */
public class CountdownThread extends Thread {
    public final HwRegistActivity activity;
    public final int seconds;

    public CountdownThread(HwRegistActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
        // Marked here, on the caller's thread, so a second start is refused at once.
        HwRegistActivity.setVcodeCounting(activity, true);
    }

    @Override
    public void run() {
        try {
            activity.countdownSeconds = seconds;
            while (activity.countdownSeconds > 0) {
                activity.postMessage(HWSdkUtils.MSG_LEFTTIME, "" + activity.countdownSeconds);
                Thread.sleep(1000);
                activity.countdownSeconds--;
            }
            activity.postMessage(HWSdkUtils.MSG_LEFTTIME, "0");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
