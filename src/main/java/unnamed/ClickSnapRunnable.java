package unnamed;

import com.melredor.sdk.ball.FloatingMagnetView;

/**
 * Posted right after a tap on the ball: snaps it back to the edge from startX.
 */
public final class ClickSnapRunnable implements Runnable {
    public final FloatingMagnetView view;
    public final int startX;

    public ClickSnapRunnable(FloatingMagnetView view, int startX) {
        this.view = view;
        this.startX = startX;
    }

    @Override
    public void run() {
        FloatingMagnetView.startSnapAnimation(this.view, this.startX);
    }
}
