package com.melredor;

import android.webkit.JavascriptInterface;

/**
 * Bridge exposed to the notice page as "JavaBind": close() and openNativeFuc("Close", ...) close
 * the page.
 */
public class NetMessageActivity$JavaBind
{
    final NetMessageActivity activity;

    public NetMessageActivity$JavaBind(NetMessageActivity activity)
    {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close()
    {
        activity.finish();
    }

    @JavascriptInterface
    public void openNativeFuc(String url, String param)
    {
        if ("Close".equals(url))
        {
            activity.finish();
        }
    }
}
