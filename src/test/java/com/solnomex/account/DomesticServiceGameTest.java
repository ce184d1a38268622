/*
 * Opens ServiceGame from Login and checks its WebView. It loads the agreement path under MLSDK's
 * main URL, keeps web links inside the page and hands other schemes to an ACTION_VIEW intent. It
 * returns to Login both when the page calls the JavaBind close bridge and when the cancel button
 * is clicked.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cocos.game.GameStart;
import com.melredor.sdk.MLSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agreement page (ServiceGame) from Login; it closes by its page bridge or its button. */
@RunWith(RobolectricTestRunner.class)
public class DomesticServiceGameTest {
    @Test
    public void agreementPage() throws Exception {
        Domestic.start();
        Domestic.run("requestLogin");
        Domestic.run("click btn_log_user_service");
        assertTrue(GameStart.top() instanceof ServiceGame);
        WebView page = GameStart.webView();
        assertEquals(MLSDK.getInstance().getMainURL() + "/v3/uc/agreement", shadowOf(page).getLastLoadedUrl());

        // Web links stay in the page; other schemes go to the app that views them.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://localhost/terms"));
        // true means the WebView does not load the link itself; the intent started for it is
        // checked next.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:help@example.com"));
        Intent view = shadowOf(GameStart.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("mailto:help@example.com", view.getDataString());

        // Calls close on the page's JavaBind bridge, as the page itself would.
        Domestic.run("js JavaBind close");
        assertTrue(GameStart.top() instanceof Login);
        // Reopened so the cancel button can be checked on its own.
        Domestic.run("click btn_log_user_service");
        Domestic.run("click ml_btn_service_cancel");
        assertTrue(GameStart.top() instanceof Login);
    }
}
