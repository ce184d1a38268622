/*
 * Launches the game, feeds the SDK a plugin login whose access token the server cannot accept,
 * then polls until a dialog shows the verification-failure text. It then checks the last event
 * sent over the script bridge and that no access token was kept.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import com.cocos.game.GameStart;
import com.cocos.lib.JsbBridgeWrapper;
import com.melredor.sdk.MLSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** A plugin login that the server does not verify: the script hears "fail" and the player the server's reason. */
@RunWith(RobolectricTestRunner.class)
public class LoginReportTaskTest {

    @Test
    public void refusedVerificationFailsTheLoginWithATip() throws Exception {
        GameStart.launch();
        Map<String, String> login = new HashMap<>();
        login.put("accessToken", "not-a-token");
        MLSDK.getInstance().onLoginResult(login);
        // Polls for up to five seconds, calling GameStart.settle between checks; the loop stops
        // once a dialog is up and the top description names the failure.
        for (long end = System.currentTimeMillis() + 5000; GameStart.dialog() == null
                || !GameStart.describeTop().contains("login verification failed"); ) {
            // Once the deadline passes, this fails with the current top description as the
            // message, so a hang shows what was on screen.
            assertTrue(GameStart.describeTop(), System.currentTimeMillis() < end);
            GameStart.settle();
        }
        String[] last = JsbBridgeWrapper.getInstance().events.get(JsbBridgeWrapper.getInstance().events.size() - 1);
        assertTrue(last[0] + " " + last[1], last[0].equals("onEventSDKLoginResult") && last[1].equals("fail"));
        // Both null and an empty string count as no token kept.
        assertTrue(MLSDK.getInstance().getAccessToken() == null || MLSDK.getInstance().getAccessToken().isEmpty());
    }
}
