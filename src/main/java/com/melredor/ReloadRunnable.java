/*
 * Main-thread task posted by JavaBindInj.reload() that loads the captcha URL stored in
 * WebCustomDiaLog into the builder's WebView, replacing the error page or whatever is currently
 * shown.
 */
package com.melredor;

public final class ReloadRunnable implements Runnable {
    public final WebCustomDiaLog.Builder.JavaBindInj bind;
    public ReloadRunnable(final WebCustomDiaLog.Builder.JavaBindInj bind) {
        super();
        this.bind = bind;
    }

    @Override
    public final void run() {
        WebCustomDiaLog.Builder.getWebView(this.bind.builder)
                .loadUrl(WebCustomDiaLog.getUrl());

    }
}
