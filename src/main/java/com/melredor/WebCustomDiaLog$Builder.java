/*
 * Builds the captcha dialog. createCommon inflates the layout into a WebCustomDiaLog, configures
 * the WebView, registers the JavaBindInj bridge and the captcha client classes, then computes the
 * captcha URL from MLSDK values and starts loading it. The static accessors that take $this let
 * the bridge, the runnables and the clients read and change the builder's state: the WebView,
 * dialog, callback, ready flag, pending data and whether the error page is showing. loadErrorPage
 * swaps the page for a local retry screen whose button calls back into mlcore.reload(), and
 * hideErrorPage schedules HideErrorPageTask after a delay.
 */
package com.melredor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.MLMethodCallBack;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;

import unnamed.CaptchaWebChromeClient;
import unnamed.CaptchaWebViewClient;
import unnamed.HideErrorPageTask;

public class WebCustomDiaLog$Builder {
    /**
     * Receives the captcha outcome from JavaBindInj: onSuccess with the extracted JSON, or onFail
     * with "-1" or "-2". With the one-argument constructor it stays null and no result is
     * reported.
     */
    private MLMethodCallBack callBack;

    public WebCustomDiaLog$Builder(final Context context) {
        super();
        // The tag is the simple name of the dialog class, not of this builder.
        this.tag = WebCustomDiaLog.class.getSimpleName();
        this.context = context;
    }

    public WebCustomDiaLog$Builder(final Context context, final MLMethodCallBack callBack) {
        super();
        this.tag = WebCustomDiaLog.class.getSimpleName();
        this.context = context;
        this.callBack = callBack;
    }

    private final String tag;
    private DialogInterface.OnClickListener positiveListener;
    /**
     * Set to true by loadErrorPage and set back to false only through resetErrorPageShown.
     */
    private boolean errorPageShown;
    private String pendingData;
    private boolean ready;
    /**
     * Both stay null until createCommon gets far enough to assign them. ReloadRunnable and
     * DestroyRunnable reach them through getWebView and getDialog.
     */
    private WebCustomDiaLog dialog;
    private WebView webView;
    private View view;
    private Context context;

    public static String getPendingData(
            final WebCustomDiaLog$Builder $this)
    {
        return $this.pendingData;
    }

    public static String setPendingData(
            final WebCustomDiaLog$Builder $this,
            final  String data) {
          return  $this.pendingData = data;
    }

    public static void loadErrorPage(
            final WebCustomDiaLog$Builder $this,
            final  WebView webView) {
        String title = "Please click load again";
        String message = "Please check the network and try again or contact customer service.";
        String button = "retry";
        // The WebView is made invisible before its content is replaced, and nothing in this method
        // makes it visible again.
        webView.setVisibility(View.INVISIBLE);
        try {
            // The English defaults are replaced one by one with localized strings looked up by
            // resource name in the SDK context.
            title = MLSDK.getInstance().getContext().getString(
                    ResourceHelper.getIdentifier(
                            MLSDK.getInstance().getContext(),
                            "R.string.ml_btn_init_title"));

            message = MLSDK.getInstance()
                    .getContext().getString(
                    ResourceHelper.getIdentifier(
                            MLSDK.getInstance().getContext(),
                            "R.string.ml_btn_init_text"));

            button = MLSDK.getInstance()
                    .getContext().getString(ResourceHelper.getIdentifier(
                            MLSDK.getInstance().getContext(),
                            "R.string.ml_btn_init_sure"));
        } catch (Exception unused) {
            // If any lookup throws, the title and button go back to the English defaults. The
            // message keeps whatever was loaded before the failure, either localized or default.
            button = "retry";
            title = "Please click load again";
        }

        final StringBuilder errorPageHtml = new StringBuilder();
        errorPageHtml.append("<!DOCTYPE html>\n");
        errorPageHtml.append("<html>\n");
        errorPageHtml.append("<head><meta charset=\"UTF-8\">\n");
        errorPageHtml.append("<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n");
        errorPageHtml.append("</head>\n");
        // The retry button's onclick calls mlcore.reload(), which goes through the JavaBindInj
        // bridge registered in createCommon.
        errorPageHtml.append("<body id=\"main\">\n" +
                "\t<div class=\"android-error\">" +
                "\t\t<h1>")
                .append(title)
                .append("</h1>\n")
                .append("    \t<p>").append(message).append("</p>\n")
                .append("        <button id=\"button\" >").append(button).append("</button>\n")
                .append("\t</div>" +
                        "        <script>\n" +
                        "                var divM = document.getElementById(\"button\");\n" +
                        "    \t\t\tbutton.onclick = function () {\n" +
                        "           \t\t\tmlcore.reload();\n" +
                        "       \t\t\t}\n" +
                        "        </script>\n");
        errorPageHtml.append("\n" +
                "</body>\n" +
                "</html>");
        errorPageHtml.append("<style>" +
                "html,body{" +
                "margin:0;" +
                "padding:0;" +
                "background:#ffffff;" +
                "width:100%;" +
                "height:100%" +
                "}.android-error{" +
                "background:#FFFFFF;" +
                "border-radius:10px;" +
                "width:100%;" +
                "height:100%" +
                "}" +
                ".android-error>h1{" +
                "font-size:28px;" +
                "font-weight:bold;" +
                "font-family:MicrosoftYaHei;" +
                "color:#2384A8;" +
                "text-align:center;" +
                "margin-top:40dp;" +
                "line-height:64px;" +
                "margin-bottom:50px" +
                "}" +
                ".android-error>p{" +
                "font-size:24px;" +
                "font-family:MicrosoftYaHei;" +
                "color:#2384A8;" +
                "text-align:center;" +
                "margin-bottom:60px" +
                "}" +
                ".android-error>button{" +
                "border:0;" +
                "outline:0;" +
                "width:280px;" +
                "height:40px;" +
                "font-size:18px;" +
                "background:#F4B95D;" +
                "color:#FFFFFF;" +
                "display:block;" +
                "margin:auto;" +
                "border-radius:50px" +
                "}" +
                "</style>");

        // errorPageShown is set only after the load call has been made.
        webView.loadDataWithBaseURL("", errorPageHtml.toString(), "text/html",
                "UTF-8", "");
        $this.errorPageShown = true;
    }

    /**
     * Opens the URL in an outside viewer through ACTION_VIEW, started from the SDK context. Any
     * failure, such as no activity handling the URL, is silently ignored.
     */
    public static void openUrl(final String url) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            MLSDK.getInstance().getContext().startActivity(intent);
        } catch (Exception unused) {
        }
    }

    public static boolean setReady(
            final WebCustomDiaLog$Builder $this,
            final  boolean ready) {
        // Returns the value just assigned.
        return $this.ready = ready;
    }

    public static boolean isReady(
            final WebCustomDiaLog$Builder $this
    ) {
        return $this.ready;
    }

    public static boolean resetErrorPageShown(
            final WebCustomDiaLog$Builder $this) {
        return $this.errorPageShown = false;
    }

    public static WebView getWebView(
            final WebCustomDiaLog$Builder $this
    ) {
        return $this.webView;
    }

    public static MLMethodCallBack getCallBack(
            final WebCustomDiaLog$Builder $this
    ) {
        return $this.callBack;
    }

    public static WebCustomDiaLog getDialog(
            final WebCustomDiaLog$Builder $this
    ) {
        return $this.dialog;
    }


    /**
     * Returns null if any setup step throws, so callers must check the result before calling
     * show(). In that case the dialog and view fields may already be assigned.
     */
    public WebCustomDiaLog createCommon() {
        try {
            final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The style, layout and view id are looked up by name through ResourceHelper, so they
            // must exist under these names in the host app's resources.
            this.dialog = new WebCustomDiaLog(
                    this.context,
                    ResourceHelper.getIdentifier(
                            this.context,
                            "R.style.Dialog_tt"));

            this.view = inflater.inflate(
                    ResourceHelper.getIdentifier(
                            this.context,
                            "R.layout.web_custom_dialog"),
                    null);

            this.dialog.addContentView(
                    this.view,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            this.webView = (WebView) view.findViewById(ResourceHelper.getIdentifier(
                    context,
                    "R.id.net_webview"));

            WebSettings ws = this.webView.getSettings();
            String userAgent = ws.getUserAgentString();
            // A fixed browser token is appended to the default user agent, which is kept rather
            // than replaced.
            userAgent += " OppoBrowser/4.6.5.3";
            ws.setUserAgentString(userAgent);
            // JavaScript must be enabled both for the captcha page and for the mlcore bridge to be
            // callable.
            ws.setJavaScriptEnabled(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            // Local file URLs are refused, and, through the mixed-content setting below, HTTP
            // resources inside an HTTPS page are blocked.
            ws.setAllowFileAccess(false);
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            ws.setUseWideViewPort(true);
            ws.setSupportMultipleWindows(true);
            ws.setLoadWithOverviewMode(true);
            ws.setDomStorageEnabled(true);
            ws.setGeolocationEnabled(true);
            ws.setAppCacheEnabled(true);
            ws.setAppCachePath(MLSDK.getInstance().getContext().getCacheDir().getAbsolutePath());
            // Long.MAX_VALUE effectively removes the app-cache size limit.
            ws.setAppCacheMaxSize(Long.MAX_VALUE);
            ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
            ws.setBuiltInZoomControls(false);
            ws.setSupportZoom(false);
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            // Registered as "mlcore", the name that both the captcha page and the local error page
            // call.
            this.webView.addJavascriptInterface(new WebCustomDiaLog$Builder$JavaBindInj(this), "mlcore");

            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setVerticalScrollBarEnabled(false);
            this.webView.requestFocusFromTouch();
            this.webView.setWebViewClient(new CaptchaWebViewClient(this));
            this.webView.setWebChromeClient(new CaptchaWebChromeClient(this));
            // The URL is built as main URL M, "/v2/captcha/", channel C, "?" and the cached
            // "webContentData" D, giving "M/v2/captcha/C?D". It is stored statically before
            // loading so that reload uses the identical string.
            WebCustomDiaLog.setUrl(MLSDK.getInstance().getMainURL() + "/v2/captcha/" + MLSDK.getInstance().getCurrChannel() + "?" + MLSDK.getInstance().getCache("webContentData"));
            this.webView.loadUrl(WebCustomDiaLog.getUrl());
            LogUtil.d("keUrl====" + WebCustomDiaLog.getUrl());
            // Neither the back key nor a touch outside closes the dialog, which leaves closing to
            // the captchaCall path.
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setContentView(this.view);
            return this.dialog;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public void hideErrorPage(WebView webView) {
        // HideErrorPageTask is posted to the WebView's UI thread and runs after 600 ms.
        webView.postDelayed(new HideErrorPageTask(this, webView), 600L);
    }

    public WebCustomDiaLog$Builder setPositiveButton(final DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        // Returns this builder so calls can be chained.
        return this;
    }
}
