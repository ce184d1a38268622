package unnamed;

import com.solnomex.account.ForgetPassActivity;
import com.solnomex.account.SmsLogin;
import com.ml.utils.HWSdkUtils;

/**
 * Resend countdown of the code button: marks the screen as counting, ticks every second (code 14
 * with the seconds left, keeping the screen's remaining-seconds field current) and ends with a
 * tick of 0, which restores the button. On the reset-password screen it counts the screen's
 * countdownSeconds, which the screen may shorten.
 */
public class VcodeCountdownThread extends Thread {
    public ForgetPassActivity forgetActivity;
    public SmsLogin smsLogin;
    public final int seconds;

    public VcodeCountdownThread(ForgetPassActivity activity, int seconds) {
        this.forgetActivity = activity;
        this.seconds = seconds;
        // Marked here, on the caller's thread, so a second start is refused at once.
        ForgetPassActivity.setCountingDown(activity, true);
    }

    public VcodeCountdownThread(SmsLogin activity, int seconds) {
        this.smsLogin = activity;
        this.seconds = seconds;
        activity.bGeting = true;
    }

    @Override
    public void run() {
        try {
            if (forgetActivity != null) {
                forgetActivity.countdownSeconds = seconds;
                while (forgetActivity.countdownSeconds > 0) {
                    ForgetPassActivity.notifyHandler(forgetActivity, 14, "" + forgetActivity.countdownSeconds);
                    Thread.sleep(1000);
                    forgetActivity.countdownSeconds--;
                }
                ForgetPassActivity.notifyHandler(forgetActivity, 14, "0");
            } else {
                smsLogin.leftTimes = seconds;
                while (smsLogin.leftTimes > 0) {
                    smsLogin.SendToHandler(HWSdkUtils.MSG_LEFTTIME, "" + smsLogin.leftTimes);
                    Thread.sleep(1000);
                    smsLogin.leftTimes--;
                }
                smsLogin.SendToHandler(HWSdkUtils.MSG_LEFTTIME, "0");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
