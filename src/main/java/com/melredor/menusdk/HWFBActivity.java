/*
 * Shows a full-screen WebView that loads the address passed in the "gwUrl" intent extra. It has a
 * close button and a JavaScript bridge that lets the page finish the activity. Static accessors
 * expose the private tag, the WebView and the two pending file callbacks to code outside the
 * class. When the image chooser returns, onActivityResult hands the picked URIs to whichever
 * callback is pending and then clears it, so each callback is answered once. Destroying the
 * activity calls MLMUSDK's setMenuViewVis.
 */
package com.melredor.menusdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import unnamed.HWFBCloseClickListener;
import unnamed.HWFBDownloadListener;
import unnamed.HWFBWebChromeClient;
import unnamed.HWFBWebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class HWFBActivity extends Activity {

    /**
     * Only read through the static getTag accessor.
     */
    private final String tag = HWFBActivity.class.getSimpleName();
    /**
     * Multi-file callback that receives a Uri array; while it is set it takes precedence over
     * uploadMessage, and onActivityResult clears it after delivering.
     */
    private ValueCallback filePathCallback;
    private WebView webView;
    private ImageView closeButton;

    /**
     * Returns the value it stored so a caller can assign and use it in one expression;
     * setFilePathCallback follows the same pattern.
     */
    public static ValueCallback setUploadMessage(HWFBActivity activity, ValueCallback uploadMessage) {
        activity.uploadMessage = uploadMessage;
        return uploadMessage;
    }

    public static ValueCallback setFilePathCallback(HWFBActivity activity, ValueCallback filePathCallback) {
        activity.filePathCallback = filePathCallback;
        return filePathCallback;
    }

    public static String getTag(HWFBActivity activity) {
        return activity.tag;
    }

    public static WebView getWebView(HWFBActivity activity) {
        return activity.webView;
    }

    // Opens the given address in an external browser
    public static void openInBrowser(HWFBActivity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    // Lets the user pick an image; the result arrives in onActivityResult with request code 10001
    public static void openImageChooser(HWFBActivity activity) {
        // GET_CONTENT with the OPENABLE category limits results to URIs that can be opened as
        // streams; the createChooser wrapper makes the user pick an app on each call.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10001);
    }

    /**
     * IMMERSIVE_STICKY lets a swipe show the bars briefly, after which they hide again without
     * clearing the flags; the LAYOUT_* flags keep the content laid out as if the bars were already
     * gone, so it does not jump.
     */
    public void hideBottomUIMenu() {
        if (getWindow() == null)
            return;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            // With no pending callback there is nobody to answer, so the result is dropped.
            if (uploadMessage == null && filePathCallback == null) {
                return;
            }
            // Single URI for uploadMessage; it is null when the user cancelled or the result
            // carries no intent.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (filePathCallback != null) {
                Uri[] results = null;
                if (requestCode == 10001) {

                    if (filePathCallback == null) {
                        return;
                    }

                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            String dataString = data.getDataString();
                            ClipData clipData = data.getClipData();

                            // Multiple selection arrives as ClipData, with one URI per item.
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    results[i] = item.getUri();
                                }
                            }

                            // A data string replaces any ClipData array: a result with three clip
                            // items and a data string yields a one-element array holding the
                            // parsed string.
                            if (dataString != null)
                                results = new Uri[]{Uri.parse(dataString)};
                        }
                    }

                    // A null array here means nothing was picked; the field is cleared after the
                    // call so a later result cannot answer the same callback twice.
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                }
            } else if (uploadMessage != null) {

                uploadMessage.onReceiveValue(result);
                uploadMessage = null;

            }
        }

    }

    /**
     * Single-URI callback, used only when filePathCallback is null.
     */
    private ValueCallback uploadMessage;


    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the status bar and lets the content extend beneath it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Layout and view ids are looked up from name strings through ResourceHelper rather than
        // from compiled R constants.
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_facebook_layout_activity"));

        webView = (WebView) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_fb_webview"));
        closeButton = (ImageView) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_close_kf"));
        WebSettings kfSettings = webView.getSettings();
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示


        // Scripts, DOM storage and geolocation are on. LOAD_NO_CACHE makes every load go to the
        // network. File access is allowed, but pages loaded from file URLs cannot reach other
        // files or other origins.
        kfSettings.setJavaScriptEnabled(true);
        // Extra tokens are appended to the default user agent so the server can recognise requests
        // from this view.
        kfSettings.setUserAgentString(kfSettings.getUserAgentString() + " OppoBrowser/4.6.5.3 mlsdkV2/2021 gacraV2/sdf");
        kfSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        kfSettings.setAllowFileAccess(true);
        kfSettings.setBuiltInZoomControls(true);
        kfSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        kfSettings.setDomStorageEnabled(true);
        kfSettings.setGeolocationEnabled(true);
        kfSettings.setAllowFileAccessFromFileURLs(false);
        kfSettings.setAllowUniversalAccessFromFileURLs(false);
        // The page reaches this bridge as window.android.
        webView.addJavascriptInterface(new JavaBind(this), "android");
        webView.setDownloadListener(new HWFBDownloadListener(this, (byte) 0));
        webView.setWebViewClient(new HWFBWebViewClient(this));
        webView.setWebChromeClient(new HWFBWebChromeClient(this));
        String kefuurl = "";

        // The URL comes only from the gwUrl extra; it is loaded after every client and listener is
        // attached so that the very first load already goes through them.
        Intent i = getIntent();
        if (i != null) {
            //处理传递数据
            kefuurl = i.getStringExtra("gwUrl");
        }
        closeButton.setOnClickListener(new HWFBCloseClickListener(this));
        webView.loadUrl(kefuurl);

    }

    /**
     * Runs however the activity closes: close button, page bridge or system.
     */
    public void onDestroy() {
        super.onDestroy();
        MLMUSDK.getInstance().setMenuViewVis();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public static class JavaBind {
        final HWFBActivity activity;

        public JavaBind(HWFBActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void close() {
            this.activity.finish();
        }

        @JavascriptInterface
        public void openNativeFuc(String url, String param) {
            if(url == null) {
                return;
            }

            if(url.equals("Close")) {
                this.activity.finish();
                return;
            }
        }
    }
}
