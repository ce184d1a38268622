package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melredor.menusdk.KFActivity;

/**
 * WebViewClient of the KF page: http(s) pages stay in the view, other schemes open in an
 * outside app. A finished page is shown through KFActivity.hideErrorPage.
 */
public final class KFWebViewClient extends WebViewClient {
    public final KFActivity activity;

    public KFWebViewClient(KFActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
            return false;
        }
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.hideErrorPage(view);
    }
}
