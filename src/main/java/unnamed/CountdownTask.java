package unnamed;

import com.ml.utils.HWSdkUtils;
import com.solnomex.account.FindPassword;

/**
 * Resend countdown of FindPassword: one tick (code 14) a second from seconds down to 0, keeping
 * leftTimes current for onDestroy. The last tick, 0, clears bGeting.
 */
public final class CountdownTask extends Thread {
    public final FindPassword activity;
    public final int seconds;

    public CountdownTask(FindPassword activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
        // Marked on the caller's thread, so a second start is refused at once.
        activity.bGeting = true;
        // Does not keep the process alive on its own.
        setDaemon(true);
    }

    @Override
    public final void run() {
        for (int left = seconds; left >= 0; left--) {
            activity.leftTimes = left;
            activity.SendToHandler(HWSdkUtils.MSG_LEFTTIME, Integer.toString(left));
            if (left > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
