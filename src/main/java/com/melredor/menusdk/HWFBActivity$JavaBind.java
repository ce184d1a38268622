package com.melredor.menusdk;

import android.webkit.JavascriptInterface;

public class HWFBActivity$JavaBind {
    final HWFBActivity activity;

    public HWFBActivity$JavaBind(HWFBActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        HWFBActivity.getTag(this.activity);
        this.activity.finish();
    }

    @JavascriptInterface
    public void openNativeFuc(String url, String param) {
        if(url == null) {
            return;
        }

        if(url.equals("Close")) {
            HWFBActivity.getTag(this.activity);
            "openNativeFuc".concat(url);
            this.activity.finish();
            return;
        }
    }
}
