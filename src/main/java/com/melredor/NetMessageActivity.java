/*
 * Shows a titled web notice page in a WebView. The URL and the title come from the "url" and
 * "title" intent extras. The page can close the activity through the JavaBind bridge.
 * openUrlOrFallback hands a link to another app and reports a failure back to the page through
 * JavaScript.
 */
package com.melredor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.AndroidBug5497Workaround;
import com.melredor.sdk.utils.MLWebChromeClient;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import org.json.JSONObject;

import unnamed.NetMessageCancelClickListener;
import unnamed.NetMessageWebViewClient;

public class NetMessageActivity extends MLBaseActivity
{
    private WebView webView;

    private TextView titleView;

    private Button cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Resources are looked up through the SDK's context rather than this activity's. The
        // layout is the same one NetActivity uses, plus a title view.
        setContentView(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.layout.activity_net"));

        this.webView = (WebView)findViewById(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.id.net_webview"));
        titleView = (TextView)findViewById(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.id.ml_pay_title_tips"));
        cancelButton = (Button)findViewById(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.id.ml_btn_pay_cancel"));

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持javascript
        String currentUserAgent = settings.getUserAgentString();
        currentUserAgent = currentUserAgent + " OppoBrowser/4.6.5.3 mlsdkV2/2021 gacraV2/sdf";
        AndroidBug5497Workaround.assistActivity(this);
        //在个性化处理后设置setting UA
        settings.setUserAgentString(currentUserAgent);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许javascript打开新的window
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setBuiltInZoomControls(true);// 支持缩放
        // Caching is turned off, so each load fetches the notice from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);	// 打开本地缓存提供JS调用
        settings.setGeolocationEnabled(true);	// 启用地理定位
        // 隐藏原生browser的缩放控件
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);   // 隐藏原生browser的缩放控件，界面会更好看

        //注册绑定一个JS，用户JS调用java，JavaBind是一个接口类
        this.webView.addJavascriptInterface(new JavaBind(this), "JavaBind");
        this.webView.setWebViewClient(new NetMessageWebViewClient(this, (byte) 0));
        this.webView.setWebChromeClient(new MLWebChromeClient());

        //获取intent对象
        Intent intent = getIntent();

        String nameUrl = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // A missing title is shown as empty text.
        if(title==null || title=="")
        {
            title = "";
        }
        this.titleView.setText(title);
        cancelButton.setOnClickListener(new NetMessageCancelClickListener(this));
        if(nameUrl!=null && !nameUrl.equals("")) {
            webView.loadUrl(nameUrl);
        }
    }

    @Override
    public void onDestroy()
    {
        this.webView.destroy();
        super.onDestroy();
    }

    /**
     * Builds a VIEW intent with the URI as its data.
     */
    public static void openUrlOrFallback(NetMessageActivity act, String uri)
    {
        try {
            // If no app can handle the URI, or building the intent fails, the catch passes the URI
            // to the page's webViewErr function as a quoted string.
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri content_url = Uri.parse(uri);
            intent.setData(content_url);
            act.startActivity(intent);
        } catch (Exception e) {
            // 以JS字符串字面量传入，避免注入
            act.webView.loadUrl("javascript:webViewErr(" + JSONObject.quote(uri) + ")");
        }
    }

    /**
     * Bridge exposed to the notice page as "JavaBind": close() and openNativeFuc("Close", ...) close
     * the page.
     */
    public static class JavaBind
    {
        final NetMessageActivity activity;

        public JavaBind(NetMessageActivity activity)
        {
            this.activity = activity;
        }

        @JavascriptInterface
        public void close()
        {
            activity.finish();
        }

        @JavascriptInterface
        public void openNativeFuc(String url, String param)
        {
            // Only the exact value "Close" closes the page. Any other url value is ignored, and
            // param is never read.
            if ("Close".equals(url))
            {
                activity.finish();
            }
        }
    }
}
