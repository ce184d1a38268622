/*
 * Closes the Login screen it was built with on every broadcast it receives; the intent's action
 * and extras are not checked here.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnomex.account.Login;

/**
 * Closes Login on the broadcast Login.RECEIVER_ACTION_FINISH_LOGIN.
 */
public final class FinishLoginReceiver extends BroadcastReceiver {
    public final Login login;

    public FinishLoginReceiver(Login login, Object unused) {
        this.login = login;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        login.finish();
    }
}
