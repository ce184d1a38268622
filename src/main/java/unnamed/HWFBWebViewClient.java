package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melredor.menusdk.HWFBActivity;

/**
 * WebViewClient of the FB page: http(s) pages stay in the view, other schemes open in the
 * browser or the app that handles them.
 */
public final class HWFBWebViewClient extends WebViewClient {
    public final HWFBActivity activity;

    public HWFBWebViewClient(HWFBActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
            return false;
        }
        try {
            HWFBActivity.openInBrowser(this.activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
