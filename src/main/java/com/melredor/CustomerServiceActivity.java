package com.melredor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import unnamed.CustomerServiceChromeClient;

/**
 * Customer-service and event web page opened by MLSDK.submitExtraData. Extras: "extContentUrl"
 * (the role query with accessToken) and "type": "kf" loads the KF page on the go host,
 * "webActivity" the event page on the www host. The page can close itself with
 * androidkf.close(), and a file input picks an image.
 */
public class CustomerServiceActivity extends Activity {
    private static final int REQUEST_IMAGE = 10001;

    /** File-input callback of newer WebViews (receives Uri[]). */
    public ValueCallback uploadMessageAboveL;
    /** File-input callback of older WebViews (receives one Uri). */
    public ValueCallback uploadMessage;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_kf_layout"));
        this.webView = (WebView) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_webview"));
        ImageView closeButton = (ImageView) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_close_kf"));
        closeButton.setImageResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_kf_close"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = this.webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " OppoBrowser/4.6.5.3 mlsdkV2/2021 gacraV2/sdf");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.setWebChromeClient(new CustomerServiceChromeClient(this));
        this.webView.addJavascriptInterface(this, "androidkf");

        String query = getIntent().getStringExtra("extContentUrl");
        if (query == null) {
            query = "";
        }
        String url;
        if ("webActivity".equals(getIntent().getStringExtra("type"))) {
            url = MLSDK.getInstance().getWWWMainUrl() + "/template/activity/index.html?" + query;
        } else {
            url = MLSDK.getInstance().getGoMainUrl() + "/template/fb2/fb.html?" + query;
        }
        LogUtil.d("customerServiceUrl:" + url);
        this.webView.loadUrl(url);
    }

    /**
     * Opens the image chooser; the pick is handed to the waiting callback in onActivityResult.
     */
    public void openImageChooserActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE) {
            return;
        }
        // A cancelled pick still answers the callback (with null), or the page's file input
        // stays blocked.
        if (this.uploadMessageAboveL != null) {
            this.uploadMessageAboveL.onReceiveValue(data == null || resultCode != RESULT_OK || data.getData() == null
                    ? null : new Uri[]{data.getData()});
            this.uploadMessageAboveL = null;
        } else if (this.uploadMessage != null) {
            this.uploadMessage.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            this.uploadMessage = null;
        }
    }

    // Called by the page as androidkf.close().
    @JavascriptInterface
    public void close() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
