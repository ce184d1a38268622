/*
 * Click handler on the Login screen that starts ServiceGame on top of it. Login is not finished,
 * so it stays in the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solnomex.account.Login;
import com.solnomex.account.ServiceGame;

/**
 * "User agreement": opens the agreement page over Login.
 */
public final class UserServiceClickListener implements View.OnClickListener {
    public final Login login;

    public UserServiceClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        login.startActivity(new Intent(login, ServiceGame.class));
    }
}
