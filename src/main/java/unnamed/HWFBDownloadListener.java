package unnamed;

import android.webkit.DownloadListener;

import com.melredor.menusdk.HWFBActivity;

/**
 * Downloads started from the FB page are handed to the browser.
 */
public final class HWFBDownloadListener implements DownloadListener {
    public final HWFBActivity activity;

    // The byte only tells this constructor apart; it is not used.
    public HWFBDownloadListener(HWFBActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            HWFBActivity.openInBrowser(this.activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
