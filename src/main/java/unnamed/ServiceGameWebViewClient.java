/*
 * Decides, for each link followed in the agreement WebView, whether the page loads it itself or
 * ServiceGame handles it.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnomex.account.ServiceGame;

/**
 * Agreement page: http(s) links load in place, other schemes go to ServiceGame.toDoHttp_https.
 */
public final class ServiceGameWebViewClient extends WebViewClient {
    public final ServiceGame activity;

    /**
     * The second argument is ignored.
     */
    public ServiceGameWebViewClient(ServiceGame activity, Object unused) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        activity.toDoHttp_https(url);
        return true;
    }
}
