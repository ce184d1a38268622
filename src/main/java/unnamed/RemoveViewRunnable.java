package unnamed;

import com.melredor.sdk.ball.FloatingMagnetView;
import com.melredor.sdk.ball.FloatingView;

/**
 * Posted by FloatingView.remove(): takes the ball out of the window manager and forgets it, so
 * that a later add() builds and attaches a new one.
 */
public final class RemoveViewRunnable implements Runnable {
    public final FloatingView floatingView;

    public RemoveViewRunnable(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void run() {
        FloatingMagnetView view = FloatingView.getMagnetView(this.floatingView);
        if (view == null) {
            return;
        }
        try {
            FloatingView.getWindowManager(this.floatingView).removeView(view);
        } catch (IllegalArgumentException notAttached) {
            // the view was never attached or is already gone
        }
        // The icon views are reused by the next add(), so they must leave this container.
        view.removeAllViews();
        this.floatingView.customView(null);
    }
}
