package unnamed;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melredor.WebCustomDiaLog;

/**
 * WebChromeClient of the captcha dialog. The page may open new windows (target=_blank or
 * window.open); the link is handed to an outside viewer instead of a second WebView.
 */
public final class CaptchaWebChromeClient extends WebChromeClient {
    public final WebCustomDiaLog.Builder builder;

    public CaptchaWebChromeClient(WebCustomDiaLog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView.HitTestResult hit = view.getHitTestResult();
        if (hit != null && hit.getExtra() != null) {
            WebCustomDiaLog.Builder.openUrl(hit.getExtra());
        }
        return false;
    }
}
