/*
 * Sends requestPay right after launch, with no login, and expects a toast about a null order
 * response while the game activity stays on top with no dialog open.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A failed order ends in a toast, without a crash. */
@RunWith(RobolectricTestRunner.class)
public class OrderFailTest {
    @Test
    public void payBeforeLoginToasts() throws Exception {
        GameStart.launch();
        // The payload matches the one in RealNamePayTest, so the outcome here depends on the
        // account state rather than on the arguments.
        GameStart.run("requestPay [\"gems_60\",\"Gems\",\"gems\",99,\"USD\",1,0,\"1\",\"S1\",\"r1\",\"Hero\",5,\"0\",\"x\"]");
        assertEquals("get order failed,response is null", ShadowToast.getTextOfLatestToast());
        assertTrue(GameStart.top() instanceof AppActivity);
        assertNull("no dialog from the order's worker thread", GameStart.dialog());
    }
}
