/*
 * Drives three customer-service entry points through summitExtraData. kf loads the fb2 template in
 * CustomerServiceActivity, webActivity loads the activity template, and hwkf shows a KFDiaLog with
 * the fb2 page. On the kf page the test also runs the WebView file chooser twice: a picked image
 * should reach the page's callback, and a cancel should deliver null. Each page is then closed
 * back to the game activity.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.cocos.game.GameStart;
import com.melredor.menusdk.KFDiaLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** summitExtraData with kf/webActivity opens the customer-service page, with hwkf the KF dialog. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    /**
     * Every opened URL must carry the submitted roleId while leaving out the eventName key that
     * chose the page; the URL is returned for the caller's prefix checks.
     */
    private static String open(String eventName) throws Exception {
        GameStart.run("summitExtraData {\"eventName\":\"" + eventName + "\",\"roleId\":\"r1\"}");
        String url = shadowOf(GameStart.webView()).getLastLoadedUrl();
        assertTrue(url, url.contains("roleId=r1") && !url.contains("eventName"));
        return url;
    }

    @Test
    public void kfPageEventPageAndKfDialog() throws Exception {
        GameStart.launch();
        assertTrue(open("kf").startsWith("https://localhost:8443/template/fb2/fb.html?"));
        assertEquals(CustomerServiceActivity.class, GameStart.top().getClass());
        // The page's file input gets the picked image, and null when the pick is cancelled.
        Activity page = GameStart.top();
        WebView view = GameStart.webView();
        // Both slots start as a non-null marker, so the cancel round can prove the callback was
        // called with null rather than never called.
        final Object[] got = {"none", "none"};
        for (int i = 0; i < 2; i++) {
            final int n = i;
            shadowOf(view).getWebChromeClient().onShowFileChooser(view, new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    got[n] = value;
                }
            }, null);
            ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            Intent picked = new Intent().setData(Uri.parse("content://images/7"));
            // The same intent with an image URI is returned both times; only the result code
            // differs, RESULT_OK on the first round and RESULT_CANCELED on the second.
            shadowOf(page).receiveResult(chooser.intent, i == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, picked);
        }
        assertEquals("content://images/7", ((Uri[]) got[0])[0].toString());
        assertNull(got[1]);
        GameStart.run("js androidkf close");
        assertTrue(GameStart.top().getClass().getName().endsWith("AppActivity"));

        assertTrue(open("webActivity").startsWith("https://localhost:8443/template/activity/index.html?"));
        GameStart.run("click hw_close_kf");
        assertTrue(GameStart.top().getClass().getName().endsWith("AppActivity"));

        GameStart.run("summitExtraData {\"eventName\":\"hwkf\"}");
        assertTrue(GameStart.dialog() instanceof KFDiaLog);
        assertTrue(shadowOf(GameStart.webView()).getLastLoadedUrl().startsWith("https://localhost:8443/template/fb2/fb.html?"));
        GameStart.run("click hw_close_kf");
        assertNull(GameStart.dialog());
    }
}
