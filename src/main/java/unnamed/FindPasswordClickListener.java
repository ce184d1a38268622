/*
 * One listener serves the four buttons of the find-password screen and picks the action by
 * comparing the clicked view by identity with the screen's button fields.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solnomex.account.FindPassword;
import com.solnomex.account.Login;
import com.solnomex.account.MotifyPassword;

/**
 * FindPassword's buttons: back to Login, change password instead, submit, get a code.
 */
public final class FindPasswordClickListener implements View.OnClickListener {
    public final FindPassword activity;

    public FindPasswordClickListener(FindPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both navigation branches start the next screen before finishing this one, so the
        // find-password screen is replaced rather than left on the back stack.
        if (view == activity.mBackBtn) {
            activity.startActivity(new Intent(activity, Login.class));
            activity.finish();
        } else if (view == activity.mMotifypw) {
            activity.startActivity(new Intent(activity, MotifyPassword.class));
            activity.finish();
        } else if (view == activity.mRetSubmitBtn) {
            activity.SubmitRetPassword();
        } else if (view == activity.mGetVcodeBtn) {
            // A view that matches none of the four fields is ignored.
            activity.GetVcode();
        }
    }
}
