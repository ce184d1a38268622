package com.melredor.sdk.utils;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Base chrome client of the SDK's web pages.
 */
public class MLWebChromeClient extends WebChromeClient {

    public MLWebChromeClient() {
    }

    /**
     * File chooser hook of older WebViews. There is no chooser here: the page gets no file, so its
     * upload does not wait forever. Pages that upload override this.
     */
    public void openFileChooser(ValueCallback callback, String acceptType, String capture) {
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }
}
