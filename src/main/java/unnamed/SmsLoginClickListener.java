/*
 * Serves two screens with one class, and the constructor that built it picks the mode, since
 * exactly one of login and smsLogin is non-null. In Login mode every click switches to SmsLogin.
 * In SmsLogin mode the clicked view is compared with the screen's buttons to choose an action or a
 * screen switch. Views that match no button do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnomex.account.GeneralRegist;
import com.solnomex.account.Login;
import com.solnomex.account.ServiceGame;
import com.solnomex.account.SmsLogin;

/**
 * Built with Login: the phone login button, SmsLogin takes Login's place. Built with SmsLogin:
 * its buttons (get code, log in, agreement, register, back to account login).
 */
public final class SmsLoginClickListener implements View.OnClickListener {
    public final Login login;
    public final SmsLogin smsLogin;

    public SmsLoginClickListener(Login login) {
        this.login = login;
        this.smsLogin = null;
    }

    public SmsLoginClickListener(SmsLogin smsLogin) {
        this.login = null;
        this.smsLogin = smsLogin;
    }

    @Override
    public final void onClick(View view) {
        // Login mode ignores which view was clicked.
        if (login != null) {
            replace(login, SmsLogin.class);
        } else if (view == smsLogin.btn_sms_getvcode) {
            smsLogin.getPhoneVcode();
        } else if (view == smsLogin.btn_sms_login_sure) {
            smsLogin.smsLogin();
        } else if (view == smsLogin.btn_user_service) {
            // The agreement opens on top without finishing SmsLogin, so going back returns here;
            // the other screen switches go through replace.
            smsLogin.startActivity(new Intent(smsLogin, ServiceGame.class));
        } else if (view == smsLogin.btn_sms_reg_phone) {
            replace(smsLogin, GeneralRegist.class);
        } else if (view == smsLogin.btn_sms_backto_login) {
            replace(smsLogin, Login.class);
        }
    }

    /**
     * Starts the target and finishes the current screen so that it does not stay underneath.
     */
    private static void replace(Activity from, Class<?> to) {
        from.startActivity(new Intent(from, to));
        from.finish();
    }
}
