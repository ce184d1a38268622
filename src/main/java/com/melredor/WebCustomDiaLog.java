/*
 * Full-screen dialog that hosts a WebView: before every show it stretches its window to fill the
 * screen, centres it, sets the full-screen flag and hides the navigation bar, and on Android P and
 * later it also applies a cutout mode. The URL being shown lives in a static field shared by all
 * instances, so the builder writes it and the reload code reads the same value back. destory
 * blanks and destroys a WebView and then dismisses its dialog in one call.
 */
package com.melredor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.MLMethodCallBack;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;

import unnamed.CaptchaWebChromeClient;
import unnamed.CaptchaWebViewClient;
import unnamed.DisplayCutoutHelper;
import unnamed.FullscreenListener;
import unnamed.HideErrorPageTask;

/**
 * <p>描述：web自定义弹框</p>
 */
public class WebCustomDiaLog extends Dialog {
    private Context context;

    /**
     * Static, so one URL is shared by every dialog; the builder sets it before loading, and
     * ReloadRunnable reads it to load the same page again.
     */
    private static String url;


    public static String getUrl() {
        return url;
    }

    /**
     * Returns the value it just stored, so a caller can set the URL and use it in one expression.
     */
    public static String setUrl(String url) {
        WebCustomDiaLog.url = url;
        return url;
    }

    public WebCustomDiaLog(Context context) {
        super(context);
        this.context = context;
    }

    public WebCustomDiaLog(Context context, int theme) {
        super(context, theme);
    }

    public static void destory(WebView webView, WebCustomDiaLog dialog) {
        try {
            if (webView != null) {
                // The view is blanked and its history cleared, detached from its parent and then
                // destroyed, in that order. Any exception is swallowed, so if an earlier step
                // throws, the dialog is not dismissed.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();

                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.destroy();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public static void hideNavigationBar(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The system clears SYSTEM_UI_FLAG_HIDE_NAVIGATION as soon as the user touches the screen.
        // The listener is given the window so it can act on later visibility changes.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenListener(window));
    }

    public static void setDialogWindowAttr(Dialog dlg, Context ctx) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Cutout-mode attributes exist only from API 28, so the call is guarded by the SDK
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutoutHelper.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Window attributes are applied on every show and before super.show(), so the dialog opens
        // full screen each time, including when it is shown again after a dismiss.
        setDialogWindowAttr(this, getContext());
        hideNavigationBar(getWindow());
        super.show();
    }

    /*
     * Builds the captcha dialog. createCommon inflates the layout into a WebCustomDiaLog, configures
     * the WebView, registers the JavaBindInj bridge and the captcha client classes, then computes the
     * captcha URL from MLSDK values and starts loading it. The static accessors that take the builder let
     * the bridge, the runnables and the clients read and change the builder's state: the WebView,
     * dialog, callback, ready flag, pending data and whether the error page is showing. loadErrorPage
     * swaps the page for a local retry screen whose button calls back into mlcore.reload(), and
     * hideErrorPage schedules HideErrorPageTask after a delay.
     */
    public static class Builder {
        /**
         * Receives the captcha outcome from JavaBindInj: onSuccess with the extracted JSON, or onFail
         * with "-1" or "-2". With the one-argument constructor it stays null and no result is
         * reported.
         */
        private MLMethodCallBack callBack;

        public Builder(final Context context) {
            super();
            // The tag is the simple name of the dialog class, not of this builder.
            this.tag = WebCustomDiaLog.class.getSimpleName();
            this.context = context;
        }

        public Builder(final Context context, final MLMethodCallBack callBack) {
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
                final Builder builder)
        {
            return builder.pendingData;
        }

        public static String setPendingData(
                final Builder builder,
                final  String data) {
              return  builder.pendingData = data;
        }

        public static void loadErrorPage(
                final Builder builder,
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
            builder.errorPageShown = true;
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
                final Builder builder,
                final  boolean ready) {
            // Returns the value just assigned.
            return builder.ready = ready;
        }

        public static boolean isReady(
                final Builder builder
        ) {
            return builder.ready;
        }

        public static boolean resetErrorPageShown(
                final Builder builder) {
            return builder.errorPageShown = false;
        }

        public static WebView getWebView(
                final Builder builder
        ) {
            return builder.webView;
        }

        public static MLMethodCallBack getCallBack(
                final Builder builder
        ) {
            return builder.callBack;
        }

        public static WebCustomDiaLog getDialog(
                final Builder builder
        ) {
            return builder.dialog;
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
                this.webView.addJavascriptInterface(new JavaBindInj(this), "mlcore");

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

        public Builder setPositiveButton(final DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            // Returns this builder so calls can be chained.
            return this;
        }

        /*
         * Bridge object exposed to page JavaScript under the name "mlcore". reload() loads the shared
         * captcha URL again, at most once per second. captchaCall() takes a JSON object out of the page's
         * result, reports it to the builder's callback and then tears down the WebView and dialog. Methods
         * marked @JavascriptInterface run on a WebView background thread, so all WebView and dialog work
         * is handed to runnables through MLSDK.runOnMainThread.
         */
        public static class JavaBindInj {
            private final int fastClickIntervalMs;
            private long lastClickTime;
            final Builder builder;

            public JavaBindInj(
                    final Builder builder
            ) {
                super();
                this.builder = builder;
                this.fastClickIntervalMs = 1000;
            }

            @JavascriptInterface
            public void reload() {
                LogUtil.d("mlcore:reload");
                // A call arriving within 1000 ms of the previous call is dropped.
                if (this.isFastClick()) return;
                MLSDK.getInstance()
                        .runOnMainThread(new ReloadRunnable(this));

            }

            @JavascriptInterface
            public void captchaCall(final  String captcheCall) {
                LogUtil.d("mlcore:captcheCall" + captcheCall);
                if (!TextUtils.isEmpty(captcheCall)) {
                    try {
                        // Keeps the text from the first "{" through the last "}", so "ok:{"a":1}" gives
                        // "{"a":1}". With no "{", indexOf returns -1 and substring throws, which is
                        // reported as "-1". A "{" placed after the last "}" reverses the range and also
                        // throws.
                        String json = captcheCall.substring(captcheCall.indexOf("{"), captcheCall.lastIndexOf("}") + 1);
                        if (Builder.getCallBack(builder) != null) {
                            Builder.getCallBack(builder).onSuccess(json);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (Builder.getCallBack(builder) != null) {
                            Builder.getCallBack(builder).onFail("-1");
                        }
                    }
                } else {
                    if (Builder.getCallBack(builder) != null) {
                        Builder.getCallBack(builder).onFail("-2");
                    }
                }
                // Runs after every branch, so the WebView and dialog are torn down whether the result
                // succeeded, failed or was empty.
                MLSDK.getInstance()
                        .runOnMainThread(new DestroyRunnable(this));

            }

            public boolean isFastClick() {
                final  long clickTime = System.currentTimeMillis();
                // lastClickTime is updated even when a call is rejected. So calls every 500 ms keep
                // getting rejected after the first one, because each gap is measured from the previous
                // call and not from the last accepted one.
                final  boolean isFastClick = clickTime - this.lastClickTime < this.fastClickIntervalMs;
                this.lastClickTime = clickTime;
                return isFastClick;
            }
        }
    }
}
