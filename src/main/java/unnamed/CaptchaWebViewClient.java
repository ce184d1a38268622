package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melredor.WebCustomDiaLog;

/**
 * WebViewClient of the captcha dialog: http(s) pages stay in the view, other schemes go to an
 * outside app. A failed main page is replaced by the local retry page, and every finished page
 * is made visible again after a short delay.
 */
public final class CaptchaWebViewClient extends WebViewClient {
    public final WebCustomDiaLog.Builder builder;

    public CaptchaWebViewClient(WebCustomDiaLog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
            return false;
        }
        WebCustomDiaLog.Builder.openUrl(url);
        return true;
    }

    // Called for main-frame errors only (the newer overload forwards those here).
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebCustomDiaLog.Builder.loadErrorPage(this.builder, view);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The retry page is loaded as data and has no http URL; a real page clears the flag.
        if (url != null && url.startsWith("http")) {
            WebCustomDiaLog.Builder.resetErrorPageShown(this.builder);
            WebCustomDiaLog.Builder.setReady(this.builder, true);
        }
        this.builder.hideErrorPage(view);
    }
}
