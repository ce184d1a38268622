package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melredor.NetMessageActivity;

/**
 * WebViewClient of the notice page: http(s) pages stay in the view; other schemes go to an
 * outside app, or, when none can take them, to the page's webViewErr(url).
 */
public final class NetMessageWebViewClient extends WebViewClient {
    public final NetMessageActivity activity;

    // The byte only tells this constructor apart; it is not used.
    public NetMessageWebViewClient(NetMessageActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
            return false;
        }
        NetMessageActivity.openUrlOrFallback(this.activity, url);
        return true;
    }
}
