/*
 * Checks the role check that enterGame triggers: after login, enterGame posts to /v2/Role/Check
 * and caches the payment and server id. The KF page then carries that role. The task's result
 * handler is also called directly to show that only a result of 200 changes the cached payment.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cocos.game.GameStart;
import com.melredor.sdk.net.HttpPostAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** After enterGame the role check posts the role to the server and stores its payment. */
@RunWith(RobolectricTestRunner.class)
public class MLCheckTest {
    @Test
    public void enterGameChecksRoleAndStoresPayment() throws Exception {
        SdkServer server = SdkServer.start();
        GameStart.launch();
        GameStart.run("requestLogin");
        // Before any role check, the payment cache reads as an empty string.
        assertEquals("", MLSDK.getInstance().getCache("payment"));
        GameStart.run("summitExtraData {\"eventName\":\"enterGame\",\"roleId\":\"r1\",\"serverId\":\"5\"}");
        assertTrue(server.requests.contains("/v2/Role/Check"));
        assertEquals("0", MLSDK.getInstance().getCache("payment"));
        assertEquals("5", MLSDK.getInstance().getCache("serverId"));
        // The KF dialog now carries the role.
        GameStart.run("summitExtraData {\"eventName\":\"hwkf\"}");
        // Asserts with the URL as its message so a failure shows what was loaded.
        String kf = shadowOf(GameStart.webView()).getLastLoadedUrl();
        assertTrue(kf, kf.contains("fb.html?") && kf.contains("roleId=r1") && kf.contains("serverId=5"));

        // Only a 200 answer changes the stored payment.
        new HttpPostAsyncTask(null).onPostExecute("{\"result\":500,\"data\":{\"payment\":10086}}");
        assertEquals("0", MLSDK.getInstance().getCache("payment"));
        new HttpPostAsyncTask(null).onPostExecute("{\"result\":200,\"data\":{\"payment\":10086}}");
        assertEquals("10086", MLSDK.getInstance().getCache("payment"));
    }
}
