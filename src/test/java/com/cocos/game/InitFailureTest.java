/*
 * Makes the local SDK server answer init with status 503, then checks the refused state: a toast,
 * no public key, a top dialog described as init refused, and login requests answered with
 * sdkUnInit. Setting the server back to 200 and clicking the dialog's OK button should then send a
 * second /v2/Init, obtain a key and close the dialog.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cocos.lib.JsbBridgeWrapper;
import com.melredor.sdk.MLSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import sdkserver.SdkServer;

/** The server refuses SDK init: the player sees why and may retry. */
@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {

    @Test
    public void refusedInitShowsItsDialogAndRetryInits() throws Exception {
        SdkServer server = SdkServer.start();
        server.initResult = 503;
        GameStart.launch();
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        assertNull(MLSDK.getInstance().getPublicKey());
        assertTrue(GameStart.describeTop(), GameStart.describeTop().contains("init refused"));
        // Until init succeeds, each login request is answered sdkUnInit alone.
        GameStart.run("requestLogin");
        GameStart.run("requestLogin");
        List<String[]> events = JsbBridgeWrapper.getInstance().events;
        assertEquals("sdkUnInit", events.get(events.size() - 1)[1]);

        server.initResult = 200;
        GameStart.run("click btn_ok");
        // Exactly two init requests are expected: the one made at launch and the one made by the
        // retry click.
        assertEquals(2, Collections.frequency(server.requests, "/v2/Init"));
        assertNotNull(MLSDK.getInstance().getPublicKey());
        assertNull(GameStart.describeTop(), GameStart.dialog());
    }
}
