/*
 * Routes MotifyPassword's button clicks by comparing the clicked view with the activity's button
 * fields. A view that matches none of them is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solnomex.account.FindPassword;
import com.solnomex.account.Login;
import com.solnomex.account.MotifyPassword;

/**
 * MotifyPassword's buttons: back to Login, retrieve the password by code instead, submit.
 */
public final class MotifyPasswordClickListener implements View.OnClickListener {
    public final MotifyPassword activity;

    public MotifyPasswordClickListener(MotifyPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == activity.mBackBtn) {
            // Finishing after starting the next screen removes this one from the back stack, so
            // pressing back does not return to it.
            activity.startActivity(new Intent(activity, Login.class));
            activity.finish();
        } else if (view == activity.mFindPwBtn) {
            activity.startActivity(new Intent(activity, FindPassword.class));
            activity.finish();
        } else if (view == activity.mSetSubmitBtn) {
            activity.SubmitSetMotifyPassword();
        }
    }
}
