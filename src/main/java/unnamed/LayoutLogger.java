/*
 * Keeps a KFDiaLog.Builder and is registered for View layout-change callbacks; onLayoutChange
 * ignores all of its arguments.
 */
package unnamed;

import android.view.View;

import com.melredor.menusdk.KFDiaLog;

public final class LayoutLogger implements View.OnLayoutChangeListener {
    public final KFDiaLog.Builder builder;

    public LayoutLogger(KFDiaLog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }
}
