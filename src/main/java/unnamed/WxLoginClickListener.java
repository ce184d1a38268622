/*
 * Click handler that passes any click straight to the Login screen's toWXLogin, ignoring the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.solnomex.account.Login;

public final class WxLoginClickListener implements View.OnClickListener {
    public final Login login;

    public WxLoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        login.toWXLogin();
    }
}
