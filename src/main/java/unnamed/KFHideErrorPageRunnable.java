package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.melredor.menusdk.KFActivity;

/**
 * Posted by KFActivity.hideErrorPage after a page has finished: makes the WebView visible.
 */
public final class KFHideErrorPageRunnable implements Runnable {
    public final KFActivity activity;
    public final WebView webView;

    public KFHideErrorPageRunnable(KFActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void run() {
        this.webView.setVisibility(View.VISIBLE);
    }
}
