/*
 * Puts the KF customer-service web page into a full-screen dialog that the caller gets from
 * Builder.createCommon. That call inflates hw_kf_layout, sets up the WebView, makes the Builder
 * the page's JavaScript bridge and starts the page load, so the dialog comes back already loading.
 * The builder holds the dialog, the WebView and the positive listener as shared state, and close
 * uses the first two, so createCommon has to run before any close.
 */
package com.melredor.menusdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.melredor.WebCustomDiaLog;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.log.LogUtil;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import unnamed.LayoutLogger;

/**
 * Customer-service ("hwkf") dialog: a full-screen window with the KF web page, built by
 * KFDiaLog.Builder.
 */
public class KFDiaLog extends Dialog {

    /**
     * theme is a style resource id; Builder passes Dialog_tt, looked up by name through
     * ResourceHelper.
     */
    public KFDiaLog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Same full-screen window as the captcha dialog, applied before every show.
        WebCustomDiaLog.setDialogWindowAttr(this, getContext());
        super.show();
    }

    /**
     * Builds the "hwkf" customer-service dialog around a WebView that loads the same KF page as
     * KFActivity. The close icon, and the page's androidkf.close(), go to the positive listener
     * (which closes the dialog), or dismiss the dialog when none is set.
     */
    public static class Builder implements View.OnClickListener {
        public final String TAG = KFDiaLog.class.getSimpleName();
        private final Context context;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Null until createCommon runs; close uses both this and webView.
         */
        private KFDiaLog dialog;
        private WebView webView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Static access to a builder's WebView; null before createCommon has run.
         */
        public static WebView getWebView(Builder builder) {
            return builder.webView;
        }

        /**
         * When set, the listener gets the dialog with BUTTON_POSITIVE and decides itself whether
         * to dismiss; the dialog is not dismissed for it.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public KFDiaLog createCommon() {
            this.dialog = new KFDiaLog(this.context, ResourceHelper.getIdentifier(this.context, "R.style.Dialog_tt"));
            View view = LayoutInflater.from(this.context).inflate(ResourceHelper.getIdentifier(this.context, "R.layout.hw_kf_layout"), null);
            // MATCH_PARENT both ways lets the layout, and the WebView in it, fill the full-screen
            // window that show sets up.
            this.dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.webView = (WebView) view.findViewById(ResourceHelper.getIdentifier(this.context, "R.id.hw_webview"));
            ImageView closeButton = (ImageView) view.findViewById(ResourceHelper.getIdentifier(this.context, "R.id.hw_close_kf"));
            view.addOnLayoutChangeListener(new LayoutLogger(this));

            WebSettings settings = this.webView.getSettings();
            settings.setUserAgentString(settings.getUserAgentString() + " OppoBrowser/4.6.5.3 mlsdkV2/2021 gacraV2/sdf");
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setSupportZoom(false);
            this.webView.setWebViewClient(new WebViewClient());
            // Because the Builder itself is the bridge object, the page can reach only its
            // @JavascriptInterface method close; onClick and the other methods stay hidden.
            this.webView.addJavascriptInterface(this, "androidkf");
            closeButton.setOnClickListener(this);

            // One preferences file gives both the close icon choice (loginMode) and the page query
            // (hwkfdata); a missing key reads as empty, which picks the default icon and an empty
            // query.
            SharedPreferences prefs = this.context.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
            if (prefs.getString("loginMode", "").equals("korea_slg")) {
                closeButton.setImageResource(ResourceHelper.getIdentifier(this.context, "R.drawable.hw_kf_close_slg"));
            } else {
                closeButton.setImageResource(ResourceHelper.getIdentifier(this.context, "R.drawable.hw_kf_close"));
            }

            // The page address is built as in KFActivity.
            String kefuurl = MLSDK.getInstance().getGoMainUrl();
            MLSDKParams sdkParams = MLSDK.getInstance().getSDKParams();
            if (sdkParams != null && sdkParams.contains("Ext_URL")) {
                kefuurl = sdkParams.getString("Ext_URL").replace("https://", "https://go.");
            }
            // With no saved hwkfdata the address still ends in ?, just with no parameters.
            kefuurl = kefuurl + "/template/fb2/fb.html?" + prefs.getString("hwkfdata", "");
            LogUtil.d("kfDialogUrl:" + kefuurl);
            this.webView.loadUrl(kefuurl);
            return this.dialog;
        }

        @Override
        public void onClick(View view) {
            close();
        }

        // Called by the page as androidkf.close(), on a WebView thread.
        @JavascriptInterface
        public void close() {
            // Posting moves the listener call or the dismiss off the bridge thread onto the thread
            // that owns the WebView, so a listener may touch views.
            this.webView.post(new Runnable() {
                @Override
                public void run() {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
