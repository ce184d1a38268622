package unnamed;

import android.content.Intent;
import android.view.View;

import com.solnomex.account.GeneralRegist;
import com.solnomex.account.Login;

/**
 * GeneralRegist's buttons: register with the name and password shown, make new ones, back to
 * Login.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final GeneralRegist activity;

    public RegisterClickListener(GeneralRegist activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == activity.mGeneralRegistBtn || view == activity.toAccountRegistBtn) {
            // Type 1: Login gets the registered name and password to show and remember.
            activity.registerType = 1;
            activity.generalRegister();
        } else if (view == activity.mAutoCreateBtn) {
            activity.autoCreateRegInfo();
        } else if (view == activity.mBackBtn) {
            activity.startActivity(new Intent(activity, Login.class));
            activity.finish();
        }
    }
}
