package unnamed;

import android.view.View;
import android.view.Window;

public final class FullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    public final Window window;

    public FullscreenListener(Window window) {
        this.window = window;
    }

    /**
     * Ignores the incoming value and reapplies the flags every time the system changes visibility.
     */
    @Override
    public final void onSystemUiVisibilityChange(int systemUiVisibility) {
        // Immersive sticky fullscreen: hide navigation and status bars with stable layout
        window.getDecorView().setSystemUiVisibility(5894);
    }
}
