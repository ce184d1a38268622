package unnamed;

import android.content.Intent;
import android.view.View;

import com.solnomex.account.FindPassword;
import com.solnomex.account.Login;

/**
 * "Forgot password": the retrieve screen takes Login's place (it opens a new Login when done).
 */
public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final Login login;

    public ForgetPasswordClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        login.startActivity(new Intent(login, FindPassword.class));
        login.finish();
    }
}
