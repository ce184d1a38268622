/*
 * Shows the user agreement and privacy pages for the current channel in two WebViews, with buttons
 * to close, exit or accept. Both pages are built from HWSdkUtils.getMainUrl() and the channel id.
 * Each view uses ServiceWebViewClient, which keeps http and https links inside and hands other
 * schemes to the system. The "from" extra read in onCreate decides where the exit and switch-login
 * buttons lead: when it equals "HWGame" they open ServiceFirstActivity or SignUpActivity,
 * otherwise they only finish. The switch-login button records "service" = true in the "AccountMsg"
 * preferences before leaving.
 */
package com.solnomex.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ml.utils.HWSdkUtils;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

public class ServiceActivity extends MLbaseActivity {
    /**
     * Null when the launching intent has no "from" extra; the listener checks for null before
     * comparing.
     */
    public String from;
    public Button switchLoginBtn;
    public Button closeBtn;
    public Button exitBtn;
    public WebView contentWebView;
    public WebView privacyWebView;
    public SharedPreferences prefs;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Close only finishes, whatever from holds.
            if (v.getId() == ServiceActivity.this.closeBtn.getId()) {
                ServiceActivity.this.finish();
            } else if (v.getId() != ServiceActivity.this.exitBtn.getId()) {
                if (v.getId() == ServiceActivity.this.switchLoginBtn.getId()) {
                    // Both paths commit "service" = true synchronously before leaving; only a from
                    // equal to "HWGame" also opens SignUpActivity.
                    if (ServiceActivity.this.from == null || !ServiceActivity.this.from.equals("HWGame")) {
                        ServiceActivity.this.prefs.edit().putBoolean("service", true).commit();
                        ServiceActivity.this.finish();
                        return;
                    }
                    Intent intent = new Intent(ServiceActivity.this, SignUpActivity.class);
                    ServiceActivity.this.prefs.edit().putBoolean("service", true).commit();
                    ServiceActivity.this.startActivity(intent);
                    ServiceActivity.this.finish();
                    ServiceActivity.this.overridePendingTransition(0, 0);
                }
            } else if (ServiceActivity.this.from == null || !ServiceActivity.this.from.equals("HWGame")) {
                ServiceActivity.this.finish();
            } else {
                // With from equal to "HWGame", exit opens ServiceFirstActivity and finishes with
                // no transition animation.
                ServiceActivity.this.startActivity(new Intent(ServiceActivity.this, ServiceFirstActivity.class));
                ServiceActivity.this.finish();
                ServiceActivity.this.overridePendingTransition(0, 0);
            }
        }
    };

    public class ServiceWebViewClient extends WebViewClient {
        public ServiceWebViewClient() {
        }

        // http(s) pages stay in the WebView, other schemes are handed to the system
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL returns false, so the WebView handles it itself.
            if (url.equals("")) {
                return false;
            }
            try {
                String prefix = url.substring(0, 5);
                if (prefix.equals("http:") || prefix.equals("https")) {
                    // Loading the URL in the same view and returning true keeps navigation inside
                    // this WebView.
                    view.loadUrl(url);
                    return true;
                }
                // Any other prefix, such as tel: or mailto:, goes to openExternalUrl and is
                // reported as handled.
                ServiceActivity.openExternalUrl(ServiceActivity.this, url);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_service"));
        } catch (Exception e) {
        }
        this.switchLoginBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_ml_notice_switchlogin"));
        this.closeBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_service_close"));
        this.exitBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_ml_notice_exit"));
        this.contentWebView = (WebView) findViewById(ResourceHelper.getIdentifier(this, "R.id.t_service_content2"));
        this.privacyWebView = (WebView) findViewById(ResourceHelper.getIdentifier(this, "R.id.service_privacy_content"));
        this.prefs = getSharedPreferences("AccountMsg", MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            this.from = intent.getStringExtra("from");
        } else {
            this.from = "";
        }
        this.closeBtn.setOnClickListener(this.clickListener);
        this.switchLoginBtn.setOnClickListener(this.clickListener);
        this.exitBtn.setOnClickListener(this.clickListener);
        // Both WebViews get the same settings: JavaScript and DOM storage on, and an extra token
        // appended to the default user agent.
        WebSettings webSettings = this.contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " mlsdkV2/2021 gacraV2/sdf");
        this.contentWebView.setWebViewClient(new ServiceWebViewClient());
        this.contentWebView.setWebChromeClient(new WebChromeClient() {
            // Activity.setProgress takes 0 to 10000, so the WebView's 0–100 progress is scaled by
            // 100; 45 becomes 4500.
            public void onProgressChanged(WebView view, int newProgress) {
                ServiceActivity.this.setTitle("loading...");
                ServiceActivity.this.setProgress(newProgress * 100);
            }
        });
        String uri = HWSdkUtils.getMainUrl();
        // Both page URLs append the current channel id and bar=0 to the main URL.
        String url = uri + "/v3/uc/agreement?channelId=" + HWSdkUtils.getCurrChannel() + "&bar=0";
        String privacy = uri + "/v3/uc/privacy?channelId=" + HWSdkUtils.getCurrChannel() + "&bar=0";
        if (url != null && !url.equals("")) {
            this.contentWebView.loadUrl(url);
        }
        WebSettings webSettings2 = this.privacyWebView.getSettings();
        webSettings2.setJavaScriptEnabled(true);
        webSettings2.setDomStorageEnabled(true);
        webSettings2.setUserAgentString(webSettings2.getUserAgentString() + " mlsdkV2/2021 gacraV2/sdf");
        this.privacyWebView.setWebViewClient(new ServiceWebViewClient());
        this.privacyWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                ServiceActivity.this.setTitle("Loading...");
                ServiceActivity.this.setProgress(newProgress * 100);
            }
        });
        if (privacy != null && !privacy.equals("")) {
            this.privacyWebView.loadUrl(privacy);
        }
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. If starting it throws, for example when no app
     * handles the scheme, the URL is passed to a webViewErr JavaScript function in contentWebView,
     * even when the link came from privacyWebView.
     */
    public static void openExternalUrl(ServiceActivity activity, String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.contentWebView.loadUrl("javascript:webViewErr(\"" + url + "\")");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed so only the buttons leave this screen.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
