package com.melredor.menusdk;

import android.webkit.JavascriptInterface;

public class KFActivity$JavaBind {
    final KFActivity activity;

    public KFActivity$JavaBind(KFActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        KFActivity.getTag(this.activity);
        if(KFActivity.getKfSource(this.activity) == null || !KFActivity.getKfSource(this.activity).equals("hwkf")) {
            MLMUSDK.getInstance().setMenuViewVis();
        }

        this.activity.finish();
    }

    @JavascriptInterface
    public void openNativeFuc(String url, String param) {
        if (url == null) {
            return;
        }
        else if (url.equals("Close")) {
            KFActivity.getTag(this.activity);
            "openNativeFuc".concat(url);
            if(KFActivity.getKfSource(this.activity) == null || !KFActivity.getKfSource(this.activity).equals("hwkf")) {
                MLMUSDK.getInstance().setMenuViewVis();
                this.activity.finish();
                return;
            }

            this.activity.finish();
            return;
        }
    }
}
