/*
 * Drives the domestic user plugin against the local SdkServer. It logs in once on the Login
 * screen, then checks three things: requestSwitchLogin logs in again through AutoLogin with no
 * logout event, UMLUser.logout reports once even when called twice, and requestExitGame finishes
 * the game activity and kills the process. The steps must run in this order, because each relies
 * on the login state the previous one left.
 */
package com.melredor.sdk.solnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;
import com.melredor.sdk.plugin.UMLUser;
import com.solnomex.account.Domestic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import sdkserver.SdkServer;

/** Jobs: requestSwitchLogin and logout through ManweiUser; requestExitGame through its exit. */
@RunWith(RobolectricTestRunner.class)
public class ManweiUserTest {
    @Test
    public void switchLogoutExit() throws Exception {
        // Started first so that the registration in Domestic.account and the login requests that
        // follow have a server to reach.
        SdkServer server = SdkServer.start();
        Domestic.start();
        Domestic.account("kim01", "pw0001");
        Domestic.run("requestLogin");
        Domestic.run("type edt_general_name kim01");
        Domestic.run("type edt_psw pw0001");
        Domestic.run("click btn_login");
        assertEquals(1, Domestic.count("onEventSDKLoginResult"));

        // Switching logs out quietly and logs in again: by itself, as auto-login stays ticked.
        server.requests.clear();
        Domestic.run("requestSwitchLogin");
        assertTrue(server.requests.contains("/v2/User/AutoLogin"));
        assertEquals(2, Domestic.count("onEventSDKLoginResult"));
        assertEquals(0, Domestic.count("onEventSDKLogout"));

        UMLUser.getInstance().logout();
        GameStart.settle();
        assertEquals("success", Domestic.event("onEventSDKLogout"));
        // A second logout must not send another onEventSDKLogout, so the count stays at 1.
        UMLUser.getInstance().logout();
        GameStart.settle();
        assertEquals(1, Domestic.count("onEventSDKLogout"));

        // Kept before the exit so that isFinishing can still be asked of it afterwards.
        AppActivity game = (AppActivity) GameStart.top();
        // Every permission is let through, but System.exit is turned into a SecurityException, so
        // the exit inside requestExitGame stops the call instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            GameStart.run("requestExitGame");
        } catch (Exception expected) {
            // the game's System.exit, refused here
        } finally {
            // Removed in finally, so later code runs without the exit guard even if the call did
            // not throw.
            System.setSecurityManager(null);
        }
        GameStart.settle();
        assertTrue(game.isFinishing());
        // ShadowProcess records a kill of the current pid instead of killing the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
