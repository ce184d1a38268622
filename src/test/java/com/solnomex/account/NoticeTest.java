/*
 * Runs one launch against SdkServer with init flag 0x100 and checks that HwNoticeActivity comes up
 * first with the expected title and content. It then asks for a login while the board is shown and
 * expects the board to stay on top. The login menu opens only once hw_notice_close is clicked, and
 * the stored notice marker is left empty.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Init flag 0x100 shows the notice board; a login asked meanwhile resumes when it closes. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Test
    public void loginResumesAfterNotice() throws Exception {
        SdkServer server = SdkServer.start();
        // Set before GameStart.launch so that the startup in this run sees the flag.
        server.initFlag = 0x100;
        GameStart.launch();
        assertTrue(GameStart.describeTop(), GameStart.top() instanceof HwNoticeActivity);
        assertEquals("Welcome", ((TextView) GameStart.view("hw_list_title")).getText().toString());
        assertEquals("Server maintenance on Friday.", ((TextView) GameStart.view("hw_notice_content")).getText().toString().trim());

        GameStart.run("requestLogin");
        // requestLogin does not replace the board: it is still the top activity after the call.
        assertTrue(GameStart.top() instanceof HwNoticeActivity);
        Flow.click("hw_notice_close");
        assertTrue(GameStart.describeTop(), GameStart.top() instanceof SignUpActivity);
        // Once the board closes, the showHwNoticeActivity preference read through Flow.prefs()
        // holds an empty string.
        assertEquals("", Flow.prefs().getString("showHwNoticeActivity", ""));
    }
}
