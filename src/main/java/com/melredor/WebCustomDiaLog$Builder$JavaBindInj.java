/*
 * Bridge object exposed to page JavaScript under the name "mlcore". reload() loads the shared
 * captcha URL again, at most once per second. captchaCall() takes a JSON object out of the page's
 * result, reports it to the builder's callback and then tears down the WebView and dialog. Methods
 * marked @JavascriptInterface run on a WebView background thread, so all WebView and dialog work
 * is handed to runnables through MLSDK.runOnMainThread.
 */
package com.melredor;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;

public class WebCustomDiaLog$Builder$JavaBindInj {
    private final int fastClickIntervalMs;
    private long lastClickTime;
    final WebCustomDiaLog$Builder builder;

    public WebCustomDiaLog$Builder$JavaBindInj(
            final WebCustomDiaLog$Builder builder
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
                if (WebCustomDiaLog$Builder.getCallBack(builder) != null) {
                    WebCustomDiaLog$Builder.getCallBack(builder).onSuccess(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (WebCustomDiaLog$Builder.getCallBack(builder) != null) {
                    WebCustomDiaLog$Builder.getCallBack(builder).onFail("-1");
                }
            }
        } else {
            if (WebCustomDiaLog$Builder.getCallBack(builder) != null) {
                WebCustomDiaLog$Builder.getCallBack(builder).onFail("-2");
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
