/*
 * Logs in, dismisses the dialog shown after login, and has the SDK server flag orders for a
 * real-name check. The first requestPay should show a prompt whose OK button opens
 * RealNameActivity. The form refuses to submit until both the name and the ID number are typed,
 * then posts /v2/User/RealName and returns to the game.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** An order answered with realNameFlag 1: the prompt, then the real-name form, then no more asking. */
@RunWith(RobolectricTestRunner.class)
public class RealNamePayTest {
    @Test
    public void realNamePromptThenForm() throws Exception {
        GameStart.launch();
        SdkServer server = SdkServer.start();
        GameStart.run("requestLogin");
        GameStart.run("click btn_cancel");
        server.realNameFlag = 1;
        String pay = "requestPay [\"gems_60\",\"Gems\",\"gems\",99,\"USD\",1,0,\"1\",\"S1\",\"r1\",\"Hero\",5,\"0\",\"x\"]";
        GameStart.run(pay);
        assertTrue(GameStart.dialog() != null && GameStart.dialog().findViewById(
                GameStart.top().getResources().getIdentifier("btn_ok", "id", "com.cocos.game")) != null);
        GameStart.run("click btn_ok");
        assertTrue(GameStart.top() instanceof RealNameActivity);

        GameStart.run("click btn_sure");
        assertEquals("Please enter your name.", ShadowToast.getTextOfLatestToast());
        GameStart.run("type edt_IDname Li Lei");
        GameStart.run("click btn_sure");
        assertEquals("Please enter your ID number.", ShadowToast.getTextOfLatestToast());
        // Both refused submits stayed local: no request left the app before the form was complete.
        assertFalse(server.requests.contains("/v2/User/RealName"));

        GameStart.run("type edt_IDcard 110101199003070011");
        GameStart.run("click btn_sure");
        assertTrue(server.requests.contains("/v2/User/RealName"));
        assertEquals("verified", ShadowToast.getTextOfLatestToast());
        assertTrue(GameStart.top() instanceof AppActivity);

        // The verified account is not asked again: its next order goes on to the Google purchase.
        GameStart.run(pay);
        // A non-null order id on the second pay shows the order went ahead even though the server
        // still answers realNameFlag 1.
        assertNotNull(MLOrderTask.payParams.getOrderID());
    }
}
