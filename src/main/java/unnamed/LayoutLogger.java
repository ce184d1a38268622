package unnamed;

import android.view.View;

import com.melredor.menusdk.KFDiaLog$Builder;

public final class LayoutLogger implements View.OnLayoutChangeListener {
    public final KFDiaLog$Builder builder;

    public LayoutLogger(KFDiaLog$Builder builder) {
        this.builder = builder;
    }

    /**
     * Runs on every layout change of the observed view, but reads the size from the builder's web
     * view instead of the view argument.
     */
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        String str = this.builder.TAG;
        new StringBuilder().append("getWidth====").append(KFDiaLog$Builder.getWebView(this.builder).getWidth());
        String str2 = this.builder.TAG;
        new StringBuilder().append("getHeight====").append(KFDiaLog$Builder.getWebView(this.builder).getHeight());
    }
}
