/*
 * Launches the game, checks that the SDK server saw an init request, then feeds a three-line
 * script to playLines. The test expects unknown calls and calls with the wrong argument count to
 * be logged with a leading "! " and skipped, so that the later requestLogin still runs and posts a
 * login result to the bridge.
 */
package com.cocos.game;

import static org.junit.Assert.assertTrue;

import com.cocos.lib.JsbBridgeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startAnswersInitAndPlaysScriptPastBadLines() throws Exception {
        GameStart.launch();
        assertTrue(SdkServer.start().requests.contains("/v2/Init"));

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The error lines are read back from this buffer, so standard output is swapped for the
        // run and restored in finally even if playLines throws.
        System.setOut(new PrintStream(printed, true));
        try {
            GameStart.playLines(new BufferedReader(new StringReader(
                    "noSuchMethod\ngetChannelId [\"1\",\"2\"]\nrequestLogin\n")));
        } finally {
            System.setOut(out);
        }
        String log = printed.toString();
        assertTrue(log, log.contains("! java.lang.NoSuchMethodException: AppActivity.noSuchMethod with 0 arguments"));
        assertTrue(log, log.contains("! java.lang.NoSuchMethodException: AppActivity.getChannelId with 2 arguments"));
        boolean loggedIn = false;
        for (String[] event : JsbBridgeWrapper.getInstance().events) {
            // The login payload must be word characters, a semicolon, then digits, such as
            // "abc;0".
            loggedIn |= event[0].equals("onEventSDKLoginResult") && event[1].matches("\\w+;\\d+");
        }
        assertTrue(log, loggedIn);
    }
}
