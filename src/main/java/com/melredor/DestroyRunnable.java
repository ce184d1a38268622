/*
 * Main-thread task posted at the end of captchaCall() that passes the builder's WebView and dialog
 * to WebCustomDiaLog.destory, which blanks and destroys the view and then dismisses the dialog.
 */
package com.melredor;

public final class DestroyRunnable implements Runnable {
    public final WebCustomDiaLog.Builder.JavaBindInj bind;
    public DestroyRunnable(final  WebCustomDiaLog.Builder.JavaBindInj bind) {
        super();
        this.bind = bind;
    }

    @Override
    public final void run() {
        WebCustomDiaLog.destory(WebCustomDiaLog.Builder.getWebView(this.bind.builder), WebCustomDiaLog.Builder.getDialog(this.bind.builder));

    }
}
