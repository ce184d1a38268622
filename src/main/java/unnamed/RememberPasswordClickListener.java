/*
 * Toggles the remember-password choice on the login screen, swaps the box image and saves the
 * choice at once.
 */
package unnamed;

import android.view.View;

import com.solnomex.account.Login;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

/**
 * "Remember password" box. Unticking it also unticks auto login; both choices are kept in the
 * AccountInfo preferences.
 */
public final class RememberPasswordClickListener implements View.OnClickListener {
    public final Login login;

    public RememberPasswordClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        // The new state is flipped from the field, not read from the view, so the field and the
        // drawable must be kept in step.
        login.rememberPasswordChecked = !login.rememberPasswordChecked;
        login.btn_select1.setBackgroundResource(ResourceHelper.getIdentifier(login,
                login.rememberPasswordChecked ? "R.drawable.sl_tt_check_2" : "R.drawable.sl_tt_check_1"));
        login.preferences.edit().putBoolean("flag1", login.rememberPasswordChecked).commit();
        // Auto login is kept off whenever remember is off: flag2 and bAutoLogin both go false in
        // one commit. Ticking remember never turns auto login back on.
        if (!login.rememberPasswordChecked && login.autoLoginChecked) {
            login.autoLoginChecked = false;
            login.btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(login, "R.drawable.sl_tt_check_1"));
            login.preferences.edit().putBoolean("flag2", false).putBoolean("bAutoLogin", false).commit();
        }
    }
}
