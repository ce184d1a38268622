/*
 * Logs in with the server's init flag set so the floating ball appears, then taps the ball to open
 * MultipleMenuDialog and checks where each menu entry leads. The KF entry leads to the KF page, fb
 * to HWFBActivity, and the notices entry to NetMessageActivity. With the Korean login mode, the
 * fanpage entry starts an activity with the cafe URL; with the payment cache set to 10086 it opens
 * NetActivity. Cache values set through MLSDK.setCache change the menu between taps, so the order
 * of the steps matters.
 */
package com.melredor.menusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cocos.game.GameStart;
import com.melredor.NetActivity;
import com.melredor.NetMessageActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.ball.FloatingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import sdkserver.SdkServer;

/** After a login whose init flag had 0x200 the ball shows; its menu opens the KF, FB and notice pages. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    /**
     * Sends a down and an up at the same instant and place, which makes a tap with no drag, at
     * height 500 and the given x. settle then lets posted work run before the caller checks
     * anything.
     */
    private static void touch(View ball, float x) {
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 500, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 500, 0));
        GameStart.settle();
    }

    /**
     * A tap at x 500 should hide the ball and open the menu; the hidden ball is returned so
     * callers can later see it shown again.
     */
    private static View tapBall() {
        View ball = FloatingView.get(GameStart.top()).getView();
        assertEquals(View.VISIBLE, ball.getVisibility());
        touch(ball, 500);
        assertEquals(View.GONE, ball.getVisibility());
        assertTrue(GameStart.dialog() instanceof MultipleMenuDialog);
        return ball;
    }

    /**
     * Checks that the expected page is on top, closes it with the given button id, and requires
     * both a return to the game activity and the ball being shown again.
     */
    private static void close(View ball, String closeId, Class<?> page) throws Exception {
        assertEquals(page, GameStart.top().getClass());
        GameStart.run("click " + closeId);
        assertTrue(GameStart.top().getClass().getName().endsWith("AppActivity"));
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    @Test
    public void ballMenuOpensPagesAndShowsBallAgain() throws Exception {
        SdkServer.start().initFlag = 0x200;
        GameStart.launch();
        GameStart.run("requestLogin");
        GameStart.run("click btn_cancel");

        // A touch at the left edge only snaps the ball; it opens nothing.
        View ball = FloatingView.get(GameStart.top()).getView();
        touch(ball, 10);
        assertTrue(GameStart.dialog() == null && ball.getVisibility() == View.VISIBLE);

        tapBall();
        GameStart.run("click ml_menu_kf");
        // Leaving with back must also bring the ball back, not only the close buttons.
        GameStart.run("back");
        assertTrue(GameStart.top().getClass().getName().endsWith("AppActivity"));
        assertEquals(View.VISIBLE, ball.getVisibility());

        tapBall();
        GameStart.run("click ml_menu_kf");
        assertTrue(Shadows.shadowOf(GameStart.webView()).getLastLoadedUrl().contains("/template/fb2/fb.html?"));
        close(ball, "hw_close_kf", KFActivity.class);

        tapBall();
        View fb = GameStart.view("ml_menu_fb");
        View kf = GameStart.view("ml_menu_kf");
        // The clicks go straight to the views with no settle between them, so the kf click lands
        // while the fb page is still starting; the URL check shows that the fb page alone opened.
        fb.performClick();
        kf.performClick(); // a second tap starts no second page
        GameStart.settle();
        assertEquals("https://localhost:8443/Info/fb_1033", Shadows.shadowOf(GameStart.webView()).getLastLoadedUrl());
        close(ball, "hw_close_kf", HWFBActivity.class);

        tapBall();
        GameStart.run("click ml_menu_fanpage");
        assertEquals("https://localhost:8443/Info/notice_1033", Shadows.shadowOf(GameStart.webView()).getLastLoadedUrl());
        close(ball, "ml_btn_pay_cancel", NetMessageActivity.class);

        // Init turned the FB icon off: the menu hides it.
        MLSDK.getInstance().setCache("showFBIcon", "false");
        tapBall();
        assertEquals(View.GONE, GameStart.view("ml_menu_fb").getVisibility());
        GameStart.run("click ml_menu_close");
        assertEquals(View.VISIBLE, ball.getVisibility());

        // A Korean player's fanpage opens the cafe, at the same address on a second tap.
        MLSDK.getInstance().setCache("loginMode", "korea_slg");
        tapBall();
        View fanpage = GameStart.view("ml_menu_fanpage");
        fanpage.performClick();
        fanpage.performClick();
        ShadowActivity game = Shadows.shadowOf(GameStart.top());
        assertEquals("https://localhost:8443/Info/cafe_1033", game.getNextStartedActivity().getDataString());
        assertEquals("https://localhost:8443/Info/cafe_1033", game.getNextStartedActivity().getDataString());
        // The login mode is cleared so later taps no longer take the cafe path.
        MLSDK.getInstance().setCache("loginMode", "");
        GameStart.settle();

        // A role the server marked 10086 gets the web top-up page instead of the notices.
        MLSDK.getInstance().setCache("payment", "10086");
        tapBall();
        GameStart.run("click ml_menu_fanpage");
        assertEquals(NetActivity.class, GameStart.top().getClass());
    }
}
