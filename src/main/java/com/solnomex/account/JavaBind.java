package com.solnomex.account;

import android.webkit.JavascriptInterface;

/**
 * Bridge of the agreement page (window.JavaBind): the page can close its screen.
 */
public class JavaBind {
    final ServiceGame activity;

    public JavaBind(ServiceGame activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }
}
