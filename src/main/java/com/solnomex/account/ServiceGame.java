package com.solnomex.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.MLBaseActivity;
import com.melredor.sdk.MLSDK;

import unnamed.ServiceGameCancelListener;
import unnamed.ServiceGameWebViewClient;

public class ServiceGame extends MLBaseActivity {

    private WebView webView;
    private Button service_cancel;

    public final void toDoHttp_https(String url) {

        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            // If no app can open the URL, the exception lands here, and the page's own webViewErr
            // is called with the URL as a JavaScript string literal. A null url arrives as the
            // text "null".
            webView.loadUrl("javascript:webViewErr(" + quoteJs(String.valueOf(url)) + ")");
        }
    }

    private static String quoteJs(String value) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // OR-ing with 0x10000 forces five hex digits, and dropping the first gives four
                // with leading zeros. For example, '/' (0x2f) gives 0x1002f, then "1002f", then
                // "002f".
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            }
        }
        return sb.append('"').toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.ml_service_game"));
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(ResourceHelper.getIdentifier(this, "R.id.service_webview"));
        service_cancel = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_btn_service_cancel"));
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        String userAgent = setting.getUserAgentString();
        String append = " mlsdkV2/2021";
        // The suffix is added to the default user agent, so the loaded pages can see the marker in
        // request headers.
        String newUserAgent = userAgent + append;
        setting.setUserAgentString(newUserAgent);
        // Page scripts can call the bridge object as window.JavaBind.
        webView.addJavascriptInterface(new JavaBind(this), "JavaBind");
        webView.setWebViewClient(new ServiceGameWebViewClient(this, null));
        webView.setWebChromeClient(new WebChromeClient());
        service_cancel.setOnClickListener(new ServiceGameCancelListener(this));
        String url = MLSDK.getInstance().getMainURL() + "/v3/uc/agreement";
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        }
    }

}
