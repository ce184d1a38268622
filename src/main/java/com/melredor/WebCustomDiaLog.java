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
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import unnamed.DisplayCutoutHelper;
import unnamed.FullscreenListener;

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
            DisplayCutoutHelper.setCutoutMode(lp, 1);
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
}
