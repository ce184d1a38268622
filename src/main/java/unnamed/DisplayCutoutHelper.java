package unnamed;

import android.view.WindowManager;

/**
 * Sets how a window is laid out around a display cutout (API 28+; 1 = short edges). Callers
 * guard the SDK version.
 */
public final class DisplayCutoutHelper {
    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
