/*
 * Starts SplashActivity and checks that its logo image is set and that it has already started the
 * game activity and is finishing. No clock advance is needed, because all of this is done by the
 * time setup() returns.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.cocos.game.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash shows its logo, fades it in, then starts the game and closes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void fadeLeadsToTheGame() {
        // setup() runs create, start and resume on the activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The view id is looked up by resource name in the app's package.
        ImageView logo = splash.findViewById(splash.getResources().getIdentifier("ml_splash_img", "id", splash.getPackageName()));
        assertNotNull(logo.getDrawable());
        // Consumes the intent the splash started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
