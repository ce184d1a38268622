package unnamed;

import com.melredor.sdk.ball.FloatingMagnetView;

/**
 * Posted 1 s after a release that began at the left edge: snaps the ball back from startX.
 */
public final class SnapLeftRunnable implements Runnable {
    public final FloatingMagnetView view;
    public final int startX;

    public SnapLeftRunnable(FloatingMagnetView view, int startX) {
        this.view = view;
        this.startX = startX;
    }

    @Override
    public void run() {
        FloatingMagnetView.startSnapAnimation(this.view, this.startX);
    }
}
