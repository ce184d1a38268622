/*
 * Shows a full-screen WebView whose address is built from the SDK's main URL, or from the
 * rewritten "Ext_URL" SDK parameter. To that it appends a query string read from the
 * "AccountVists" preferences under "hwkfdata". The "kf" intent extra is stored as kfSource. Unless
 * it equals "hwkf", closing through the back key or the "androidkf" bridge calls MLMUSDK's
 * setMenuViewVis before finishing. Image picking works as in HWFBActivity: static accessors store
 * the pending callback, and onActivityResult answers it once. onDestroy clears the cache, form
 * data and cookies, then destroys the WebView.
 */
package com.melredor.menusdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.log.LogUtil;

import unnamed.KFCloseClickListener;
import unnamed.KFHideErrorPageRunnable;
import unnamed.KFWebChromeClient;
import unnamed.KFWebViewClient;
import unnamed.DisplayCutoutHelper;

public class KFActivity extends Activity {

    private final String tag = KFActivity.class.getSimpleName();
    private ValueCallback uploadMessage;
    private ValueCallback filePathCallback;
    private WebView webView;
    private ImageView closeButton;
    /**
     * Opened in onCreate and read there for "loginMode" and "hwkfdata".
     */
    private SharedPreferences prefs;
    /**
     * Stays null when the intent has no "kf" extra; it is compared against "hwkf" in onKeyDown and
     * in the bridge.
     */
    private String kfSource;

    public static ValueCallback setUploadMessage(KFActivity activity, ValueCallback uploadMessage) {
        activity.uploadMessage = uploadMessage;
        return uploadMessage;
    }

    public static ValueCallback setFilePathCallback(KFActivity activity, ValueCallback filePathCallback) {
        activity.filePathCallback = filePathCallback;
        return filePathCallback;
    }

    public static WebView getWebView(KFActivity activity) {
        return activity.webView;
    }

    // Lets the user pick an image from the gallery; the result arrives in onActivityResult with request code 10001
    public static void openImagePicker(KFActivity activity) {
        // A failure to start the picker, such as no app handling PICK, is only printed, so the
        // pending callback stays set.
        try {
            Intent intent = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
            // setDataAndType is needed because setting data alone would clear the type; this call
            // stores the gallery URI and the image MIME type together.
            intent.setDataAndType(Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 10001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getKfSource(KFActivity activity) {
        return activity.kfSource;
    }

    public static String getTag(KFActivity activity) {
        return activity.tag;
    }

    public void hideErrorPage(WebView view) {
        view.postDelayed(new KFHideErrorPageRunnable(this, view), 500L);
    }

    /**
     * Answers the pending callback once and clears it; filePathCallback wins when both are set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (this.uploadMessage != null || this.filePathCallback != null) {
                Uri result;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                } else {
                    result = null;
                }

                if (this.filePathCallback != null) {
                    Uri[] results = null;
                    if (requestCode == 10001 && this.filePathCallback != null) {
                        if (resultCode == RESULT_OK && data != null) {
                            String dataString = data.getDataString();
                            ClipData clipData = data.getClipData();
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];

                                for (int i = 0; i < clipData.getItemCount(); ++i) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    results[i] = item.getUri();
                                }
                            }

                            // A data string overrides the ClipData array, so the callback then
                            // gets exactly one URI.
                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                        }

                        // A null array reports that nothing was picked.
                        this.filePathCallback.onReceiveValue(results);
                        this.filePathCallback = null;
                    }
                } else if (this.uploadMessage != null) {
                    this.uploadMessage.onReceiveValue(result);
                    this.uploadMessage = null;
                }

            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint(value = "SetJavaScriptEnabled")
    @SuppressWarnings("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 28 and later the window may extend into the display cutout along the short screen
        // edges. The changed attributes take effect only once setAttributes is called.
        if (VERSION.SDK_INT >= VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            DisplayCutoutHelper.setCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            this.getWindow().setAttributes(attributes);
        }

        this.getWindow().setSoftInputMode(18);
        this.setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_kf_layout"));
        this.webView = (WebView) this.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_webview"));
        this.closeButton = (ImageView) this.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_close_kf"));
        WebSettings settings = this.webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " OppoBrowser/4.6.5.3 mlsdkV2/2021 gacraV2/sdf");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);

        settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
        // The page is laid out at its declared viewport width and zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With multiple windows on, window.open requests go to the chrome client's onCreateWindow
        // instead of replacing the current page.
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        // The application cache lives in the SDK context's cache directory; Long.MAX_VALUE lifts
        // the size limit.
        settings.setAppCachePath(MLSDK.getInstance().getContext().getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Zoom is off, and a fixed text zoom of 100 keeps page text from following the system font
        // scale.
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setTextZoom(100);
        this.webView.setBackgroundColor(Color.WHITE);
        this.webView.setHorizontalScrollBarEnabled(false);//水平不显示
        this.webView.setVerticalScrollBarEnabled(false); //垂直不显示
        this.prefs = this.getSharedPreferences("AccountVists", MODE_PRIVATE);

        // A "loginMode" of "korea_slg" selects the _slg close icon, while any other value,
        // including a missing key (read as ""), selects the default. Exceptions are swallowed, so
        // a failed lookup leaves the layout's own image.
        try {
            if (this.prefs != null && this.prefs.getString("loginMode", "").equals("korea_slg")) {
                this.closeButton.setImageResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_kf_close_slg"));
            } else {
                this.closeButton.setImageResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_kf_close"));
            }
        } catch (Exception e) {
        }

        // The page reaches this bridge as window.androidkf.
        this.webView.addJavascriptInterface(new JavaBind(this), "androidkf");
        this.webView.setWebViewClient(new KFWebViewClient(this));
        this.webView.setWebChromeClient(new KFWebChromeClient(this));
        this.closeButton.setOnClickListener(new KFCloseClickListener(this));
        // When nothing is stored, the final URL ends in a bare "?".
        String hwkfdata = prefs.getString("hwkfdata", "");
        MLSDKParams sdkParams = MLSDK.getInstance().getSDKParams();

        Intent i = getIntent();
        if (i != null) {
            //处理传递数据
            kfSource = i.getExtras().getString("kf");
        }

        String kefuurl = MLSDK.getInstance().getGoMainUrl();

        if (sdkParams != null && sdkParams.contains("Ext_URL")) {
            kefuurl = sdkParams.getString("Ext_URL");
            kefuurl = kefuurl.replace("https://", "https://go.");
        }

        kefuurl = kefuurl + "/template/fb2/fb.html?" + hwkfdata;
        LogUtil.d("keUrl111:" + kefuurl);
        webView.loadUrl(kefuurl);
    }

    /**
     * CookieManager is a process-wide singleton, so removeAllCookies clears cookies for every
     * WebView in the app, not only this one. The field is nulled after destroy so later code sees
     * that the view is gone.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            this.webView.clearCache(true);
            this.webView.clearFormData();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets special handling; every key, back included, is still passed to
        // super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A kfSource of "hwkf" skips the menu call; null or any other value makes it.
            if (kfSource == null || !kfSource.equals("hwkf")) {
                MLMUSDK.getInstance().setMenuViewVis();
            }
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public static class JavaBind {
        final KFActivity activity;

        public JavaBind(KFActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void close() {
            // Uses the same kfSource test as the back key, so both ways of closing treat the menu
            // alike.
            if(KFActivity.getKfSource(this.activity) == null || !KFActivity.getKfSource(this.activity).equals("hwkf")) {
                MLMUSDK.getInstance().setMenuViewVis();
            }

            this.activity.finish();
        }

        @JavascriptInterface
        public void openNativeFuc(String url, String param) {
            if (url == null) {
                return;
            }
            else if (url.equals("Close")) {
                if(KFActivity.getKfSource(this.activity) == null || !KFActivity.getKfSource(this.activity).equals("hwkf")) {
                    MLMUSDK.getInstance().setMenuViewVis();
                    this.activity.finish();
                    return;
                }

                this.activity.finish();
                return;
            }
        }
    }
}
