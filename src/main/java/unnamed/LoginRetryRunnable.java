package unnamed;

import com.melredor.sdk.plugin.UMLUser;

/**
 * Tries UMLUser.login again (it waits for the init's public key).
 */
public final class LoginRetryRunnable implements Runnable {
    private final UMLUser user;

    public LoginRetryRunnable(UMLUser user) {
        this.user = user;
    }

    @Override
    public void run() {
        user.login();
    }
}
