package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.melredor.NetActivity;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

/**
 * Web pay page links: web pages stay in the WebView, any other scheme (alipays://, weixin://,
 * intent://, market://...) goes to the app that handles it.
 */
public final class NetWebViewClient extends WebViewClient {
    public final NetActivity activity;

    // The byte only tells this constructor apart; it is not used.
    public NetWebViewClient(NetActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("about:")
                || lower.startsWith("javascript:") || lower.startsWith("file:") || lower.startsWith("data:")) {
            return false;
        }
        if (lower.startsWith("weixin://") && !NetActivity.isWxInstall(this.activity)) {
            Toast.makeText(this.activity, this.activity.getString(ResourceHelper.getIdentifier(this.activity,
                    "R.string.ml_pay_wx_not_installed")), Toast.LENGTH_LONG).show();
            return true;
        }
        NetActivity.openExternalUrl(this.activity, url);
        return true;
    }
}
