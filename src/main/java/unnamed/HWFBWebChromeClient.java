package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melredor.menusdk.HWFBActivity;

/**
 * WebChromeClient of the FB page: a file input opens the image chooser, and the pick comes back
 * through HWFBActivity.onActivityResult.
 */
public final class HWFBWebChromeClient extends WebChromeClient {
    public final HWFBActivity activity;

    public HWFBWebChromeClient(HWFBActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        HWFBActivity.setFilePathCallback(this.activity, valueCallback);
        HWFBActivity.openImageChooser(this.activity);
        return true;
    }

    // Older WebViews call these hidden overloads instead of onShowFileChooser.
    public void openFileChooser(ValueCallback uploadMsg) {
        HWFBActivity.setUploadMessage(this.activity, uploadMsg);
        HWFBActivity.openImageChooser(this.activity);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        HWFBActivity.setUploadMessage(this.activity, uploadMsg);
        HWFBActivity.openImageChooser(this.activity);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
        HWFBActivity.setUploadMessage(this.activity, uploadMsg);
        HWFBActivity.openImageChooser(this.activity);
    }
}
