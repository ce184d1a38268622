/*
 * Checks the typed name and password, each trimmed, and either shows a toast through Login's
 * handler or starts the login with both.
 */
package unnamed;

import android.view.View;

import com.ml.utils.HWSdkUtils;
import com.solnomex.account.Login;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

/**
 * "Log in" button: an empty name or password is only told; otherwise the account login starts.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final Login login;

    public LoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        String username = login.edt_username.getText().toString().trim();
        String password = login.edt_psw.getText().toString().trim();
        // The name is checked first, so when both are empty only the name message appears.
        if (username.length() == 0) {
            login.SendToHandler(HWSdkUtils.MSG_TOASTMAKE, login.getString(ResourceHelper.getIdentifier(login, "R.string.ml_tt_login_2")));
            return;
        }
        if (password.length() == 0) {
            login.SendToHandler(HWSdkUtils.MSG_TOASTMAKE, login.getString(ResourceHelper.getIdentifier(login, "R.string.ml_tt_login_8")));
            return;
        }
        // Only the trimmed values reach doLogin, so leading or trailing spaces in a password are
        // dropped.
        login.doLogin(username, password);
    }
}
