package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.melredor.WebCustomDiaLog;

/**
 * Posted by WebCustomDiaLog.Builder.hideErrorPage once a page has finished: shows the WebView
 * again that loadErrorPage made invisible.
 */
public final class HideErrorPageTask implements Runnable {
    public final WebCustomDiaLog.Builder builder;
    public final WebView webView;

    public HideErrorPageTask(WebCustomDiaLog.Builder builder, WebView webView) {
        this.builder = builder;
        this.webView = webView;
    }

    @Override
    public void run() {
        this.webView.setVisibility(View.VISIBLE);
    }
}
