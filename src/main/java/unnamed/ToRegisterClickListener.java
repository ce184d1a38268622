package unnamed;

import android.content.Intent;
import android.view.View;

import com.solnomex.account.GeneralRegist;
import com.solnomex.account.Login;

/**
 * "Register" link: the register screen takes Login's place (it opens a new Login when done).
 */
public final class ToRegisterClickListener implements View.OnClickListener {
    public final Login login;

    public ToRegisterClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        login.startActivity(new Intent(login, GeneralRegist.class));
        login.finish();
    }
}
