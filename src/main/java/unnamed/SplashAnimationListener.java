/*
 * Waits for the splash animation to end and then starts the game through
 * SplashActivity.launchGame; the start and repeat events do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.melredor.sdk.SplashActivity;

public final class SplashAnimationListener implements Animation.AnimationListener {
    public final SplashActivity activity;

    /**
     * The splash screen is held so that the static launchGame call can act on it when the
     * animation ends.
     */
    public SplashAnimationListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    // The fade-in has ended: hand over to the game.
    @Override
    public final void onAnimationEnd(Animation animation) {
        SplashActivity.launchGame(this.activity);
    }
}
